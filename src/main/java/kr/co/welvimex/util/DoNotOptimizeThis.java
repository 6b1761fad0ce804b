package kr.co.welvimex.util;

/**
 * Marker interface.
 */
public interface DoNotOptimizeThis {}
