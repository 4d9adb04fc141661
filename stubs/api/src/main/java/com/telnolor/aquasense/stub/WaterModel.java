/*
 * STAND-IN, not the real server: part of the small replacement of the Aquasense app's HTTP API,
 * used for runs and tests. It replaces the trained model behind POST neural-predict and
 * GET predict/{tankId} with a plain calculation from FIXED IDEAL RANGES (the ranges the app's
 * GraphAIViewModel uses for its own recommendations and fallback scores):
 *
 *   parameter     ideal range       score 0 at (and beyond)   accepted input
 *   temperatura   27 - 30 °C        22 °C and 32 °C           -10 .. 50 °C
 *   pH            6.5 - 8.5         5.5 and 9.0               0 .. 14
 *   TDS           200 - 500 ppm     100 ppm and 1000 ppm      0 .. 5000 ppm
 *
 * Score (0-100 per parameter): 100 inside the ideal range, falling linearly with the distance from
 * the range to 0 at the "score 0" limit. Health = the lowest of the three scores.
 * Classification: "Normal" when health >= 70, "Alerta" when 30 <= health < 70, "Crítico" below 30.
 * Probabilities: softmax of -(health - centre)^2 / (2 * 15^2) with centres Normal 90, Alerta 50,
 * Crítico 10 (their most likely class is the classification).
 * SHAP-like values: exact Shapley values of the health, against a reference reading whose three
 * scores are 70 (the Normal/Alerta border), divided by 100; they sum to (health - 70) / 100, so a
 * negative value pushes towards Alerta/Crítico and the most negative one is the worst parameter.
 */
package com.telnolor.aquasense.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WaterModel {

    static final String NORMAL = "Normal";
    static final String ALERT = "Alerta";
    static final String CRITICAL = "Crítico";

    /** One scored parameter: key, label, unit, score-0 low, ideal min, ideal max, score-0 high, accepted bounds. */
    record Param(String key, String label, String unit, double zeroLow, double idealMin, double idealMax,
                 double zeroHigh, double minAccepted, double maxAccepted) {

        double score(double v) {
            double s;
            if (v < idealMin) s = 100 * (1 - (idealMin - v) / (idealMin - zeroLow));
            else if (v > idealMax) s = 100 * (1 - (v - idealMax) / (zeroHigh - idealMax));
            else s = 100;
            return Math.max(0, Math.min(100, s));
        }

        String range() {
            return fmt(idealMin) + "–" + fmt(idealMax) + unit;
        }
    }

    static final Param TEMPERATURA = new Param("temperatura", "Temperatura", " °C", 22, 27, 30, 32, -10, 50);
    static final Param PH = new Param("ph", "pH", "", 5.5, 6.5, 8.5, 9.0, 0, 14);
    static final Param TDS = new Param("tds", "TDS", " ppm", 100, 200, 500, 1000, 0, 5000);
    static final Param[] PARAMS = {TEMPERATURA, PH, TDS};

    private static final double REFERENCE_SCORE = 70;
    private static final double SIGMA = 15;

    record Alert(String type, String message, String severity) { }

    /** The model's answer for one reading (temperatura, ph, tds in PARAMS order). */
    static final class Evaluation {
        final double[] values = new double[3];
        final double[] scores = new double[3];
        final double[] shap = new double[3];
        final Map<String, Double> probabilities = new LinkedHashMap<>();
        double health;
        String classification;

        double confidence() {
            return probabilities.get(classification);
        }

        /** One alert per parameter outside its ideal range; severity "high" below score 30. */
        List<Alert> alerts() {
            List<Alert> out = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                Param p = PARAMS[i];
                double v = values[i];
                if (v >= p.idealMin() && v <= p.idealMax()) continue;
                String side = v < p.idealMin() ? "abaixo" : "acima";
                out.add(new Alert(p.key(),
                        p.label() + " de " + fmt(v) + p.unit() + " " + side + " da faixa ideal (" + p.range() + ")",
                        scores[i] < 30 ? "high" : "medium"));
            }
            return out;
        }

        /** One recommendation per parameter outside its ideal range. */
        List<String> recommendations() {
            List<String> out = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                Param p = PARAMS[i];
                double v = values[i];
                String noun = p == TEMPERATURA ? "a temperatura" : "o " + p.label();
                if (v < p.idealMin()) out.add("Aumente " + noun + " para a faixa de " + p.range());
                else if (v > p.idealMax()) out.add("Reduza " + noun + " para a faixa de " + p.range());
            }
            return out;
        }
    }

    private WaterModel() { }

    /** Evaluates one reading; the caller has checked the values against the accepted bounds. */
    static Evaluation evaluate(double temperatura, double ph, double tds) {
        Evaluation e = new Evaluation();
        e.values[0] = temperatura;
        e.values[1] = ph;
        e.values[2] = tds;
        for (int i = 0; i < 3; i++) e.scores[i] = PARAMS[i].score(e.values[i]);
        e.health = Math.min(e.scores[0], Math.min(e.scores[1], e.scores[2]));
        e.classification = e.health >= 70 ? NORMAL : e.health >= 30 ? ALERT : CRITICAL;

        double[] centres = {90, 50, 10};
        String[] classes = {NORMAL, ALERT, CRITICAL};
        double[] logits = new double[3];
        double max = Double.NEGATIVE_INFINITY, sum = 0;
        for (int k = 0; k < 3; k++) {
            double d = e.health - centres[k];
            logits[k] = -d * d / (2 * SIGMA * SIGMA);
            max = Math.max(max, logits[k]);
        }
        for (int k = 0; k < 3; k++) sum += Math.exp(logits[k] - max);
        for (int k = 0; k < 3; k++) e.probabilities.put(classes[k], round(Math.exp(logits[k] - max) / sum, 4));

        // Exact Shapley values of health = min(scores) over the 3 parameters (subsets as bit masks).
        for (int i = 0; i < 3; i++) {
            double phi = 0;
            for (int mask = 0; mask < 8; mask++) {
                if ((mask & (1 << i)) != 0) continue;
                int size = Integer.bitCount(mask);
                double weight = size == 1 ? 1.0 / 6 : 1.0 / 3; // |S|!(n-|S|-1)!/n! for n = 3
                phi += weight * (health(e.scores, mask | (1 << i)) - health(e.scores, mask));
            }
            e.shap[i] = round(phi / 100, 4);
        }
        for (int i = 0; i < 3; i++) e.scores[i] = round(e.scores[i], 2);
        return e;
    }

    /** Health when only the parameters in {@code mask} take their real score, the rest the reference. */
    private static double health(double[] scores, int mask) {
        double h = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) h = Math.min(h, (mask & (1 << i)) != 0 ? scores[i] : REFERENCE_SCORE);
        return h;
    }

    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.format(Locale.ROOT, "%.0f", v) : String.format(Locale.ROOT, "%.1f", v);
    }
}
