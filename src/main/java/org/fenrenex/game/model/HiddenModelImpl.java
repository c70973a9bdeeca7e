package org.fenrenex.game.model;

import java.io.Serializable;

/**
 * The part of a model that no seat sees.
 */
public class HiddenModelImpl implements Serializable {
	private static final long serialVersionUID = 1L;
}
