/*
 * STAND-IN, not the real server: part of the small replacement of the Aquasense app's HTTP API,
 * used for runs and tests. In-memory storage of accounts (salted PBKDF2 password hashes), tanks,
 * fish and sensor readings. Not synchronized itself: ApiServer runs every request that touches it
 * while holding the Store's monitor, which makes the storage thread-safe.
 */
package com.telnolor.aquasense.stub;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

final class Store {

    static final class User {
        String id, name, email, country, createdAt;
        Integer age;
        byte[] salt, passwordHash;
    }

    static final class Tank {
        String id, userId, name, createdAt;
        double capacity, number;
    }

    static final class Fish {
        String id, userId, nome, especie, createdAt;
        int idade, quantidade;
        double peso;
    }

    static final class Reading {
        long seq;
        String userId, tankId, tipo, data;
        double valor;
        Instant at;
    }

    /** Newest first: by timestamp, then by arrival. */
    static final Comparator<Reading> NEWEST_FIRST =
            Comparator.comparing((Reading r) -> r.at).thenComparingLong(r -> r.seq).reversed();

    private static final int PBKDF2_ITERATIONS = 65_536;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Tank> tanks = new LinkedHashMap<>();
    final Map<String, Fish> fish = new LinkedHashMap<>();
    final List<Reading> readings = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private final byte[] processBytes = new byte[5];
    private int counter;
    private long seq;

    Store() {
        random.nextBytes(processBytes);
        counter = random.nextInt(0x1000000);
    }

    /** A 24-hex-character id shaped like a MongoDB ObjectId: seconds, 5 random bytes, counter. */
    String newId() {
        long secs = System.currentTimeMillis() / 1000;
        counter = (counter + 1) & 0xFFFFFF;
        byte[] b = new byte[12];
        for (int i = 0; i < 4; i++) b[i] = (byte) (secs >>> (24 - 8 * i));
        System.arraycopy(processBytes, 0, b, 4, 5);
        b[9] = (byte) (counter >>> 16);
        b[10] = (byte) (counter >>> 8);
        b[11] = (byte) counter;
        return HexFormat.of().formatHex(b);
    }

    long nextSeq() {
        return ++seq;
    }

    // ---- accounts

    User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    void setPassword(User u, String password) {
        u.salt = new byte[16];
        random.nextBytes(u.salt);
        u.passwordHash = pbkdf2(password, u.salt);
    }

    boolean checkPassword(User u, String password) {
        return MessageDigest.isEqual(u.passwordHash, pbkdf2(password, u.salt));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, PBKDF2_ITERATIONS, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- tanks, fish and readings of one owner

    List<Tank> tanksOf(String userId) {
        List<Tank> out = new ArrayList<>();
        for (Tank t : tanks.values()) if (t.userId.equals(userId)) out.add(t);
        return out;
    }

    Tank tankById(String userId, String id) {
        Tank t = tanks.get(id);
        return t != null && t.userId.equals(userId) ? t : null;
    }

    Tank tankByName(String userId, String name) {
        for (Tank t : tanks.values()) {
            if (t.userId.equals(userId) && t.name.equalsIgnoreCase(name.trim())) return t;
        }
        return null;
    }

    /** A tank referred to by its name (as the app does) or, failing that, by its id. */
    Tank tankByNameOrId(String userId, String ref) {
        Tank t = tankByName(userId, ref);
        return t != null ? t : tankById(userId, ref);
    }

    List<Fish> fishOf(String userId) {
        List<Fish> out = new ArrayList<>();
        for (Fish f : fish.values()) if (f.userId.equals(userId)) out.add(f);
        return out;
    }

    Fish fishById(String userId, String id) {
        Fish f = fish.get(id);
        return f != null && f.userId.equals(userId) ? f : null;
    }

    Fish fishByName(String userId, String name) {
        for (Fish f : fish.values()) {
            if (f.userId.equals(userId) && f.nome.equalsIgnoreCase(name.trim())) return f;
        }
        return null;
    }

    /** The owner's readings, newest first; tankId and tipo filter when not null. */
    List<Reading> readingsOf(String userId, String tankId, String tipo) {
        List<Reading> out = new ArrayList<>();
        for (Reading r : readings) {
            if (!r.userId.equals(userId)) continue;
            if (tankId != null && !r.tankId.equals(tankId)) continue;
            if (tipo != null && !r.tipo.equals(tipo)) continue;
            out.add(r);
        }
        out.sort(NEWEST_FIRST);
        return out;
    }

    void deleteTank(Tank t) {
        tanks.remove(t.id);
        readings.removeIf(r -> r.tankId.equals(t.id));
    }
}
