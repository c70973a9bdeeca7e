package org.fenrenex.game.model;

import java.io.Serializable;

/**
 * The part of a model that only its own seat sees.
 */
public class PrivateModelImpl implements Serializable {
	private static final long serialVersionUID = 1L;
}
