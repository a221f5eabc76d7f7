package com.dravelin.ivs.alg;

/**
 * One action of a detection run; times in milliseconds.
 */
public class ActionConfig {
    public Action action;
    public int actionTimeout;
    public int prepareInterval;
}
