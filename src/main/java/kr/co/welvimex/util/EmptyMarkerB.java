package kr.co.welvimex.util;

/*
 * Empty marker class.
 */
class EmptyMarkerB {}
