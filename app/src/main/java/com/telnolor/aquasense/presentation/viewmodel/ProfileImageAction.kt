/*
 * Names three choices for a profile image: keep, set or remove.
 */
package com.telnolor.aquasense.presentation.viewmodel

enum class ProfileImageAction { NONE, SET, REMOVE }
