package org.fenrenex.card;

/**
 * Short names of faces: the rank for pip cards, T for the ten, J, Q, K and A.
 */
public class Translator {
	private static final String FACES = "23456789TJQKA";

	public String faceShort(Face face) {
		return String.valueOf(FACES.charAt(face.ordinal()));
	}
}
