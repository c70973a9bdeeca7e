package org.fenrenex.util;

/**
 * The name and code of the running build.
 */
public class SoftwareVersion {
	private final String name;
	private final long code;

	public SoftwareVersion(String name, long code) {
		this.name = name;
		this.code = code;
	}

	@Override
	public String toString() {
		return name + " (" + code + ")";
	}
}
