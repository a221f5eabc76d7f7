package com.dravelin.ivs.alg;

/**
 * The ordinals are the codes LiveDetector sends and decodes (None = 0 .. NotLive = 3).
 */
public enum LiveStatus {
    None, Check, Live, NotLive
}
