package com.dravelin.ivs.alg;

/**
 * The ordinals are the action codes LiveDetector uses (Still = 1 .. OpenMouth = 5).
 */
public enum Action {
    Idle, Still, Nod, Shake, Blink, OpenMouth
}
