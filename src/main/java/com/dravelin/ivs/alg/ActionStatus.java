package com.dravelin.ivs.alg;

/**
 * The ordinals are the codes LiveDetector sends and decodes (Wait = 0, Pass = 1, Timeout = 2).
 */
public enum ActionStatus {
    Wait, Pass, Timeout
}
