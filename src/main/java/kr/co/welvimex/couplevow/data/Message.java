package kr.co.welvimex.couplevow.data;

/**
 * A message whose kind is known by its type; Message2 adds what a server request needs.
 */
public interface Message {
	MessageType getType();
}
