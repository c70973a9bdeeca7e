package org.fenrenex.game.rating;

import java.util.EnumSet;

/**
 * What a rating is: its name and flags, and how its value is shown (format applied to
 * value / 1000000, then the unit), once it has taken in at least minCount results.
 */
public class RatingDescriptor {
	/**
	 * MONOTONIC: the value only grows, as a running total does; it means something from the start,
	 * so it is shown before minCount results.
	 */
	public enum Flag {
		MONOTONIC
	}

	private final String name;
	private final EnumSet<Flag> flags;
	private final String format;
	private final String unit;
	private final int minCount;

	public RatingDescriptor(String name, EnumSet<Flag> flags, String format, String unit, int minCount) {
		this.name = name;
		this.flags = flags == null ? EnumSet.noneOf(Flag.class) : flags;
		this.format = format;
		this.unit = unit;
		this.minCount = minCount;
	}

	public String getName() {
		return name;
	}

	/**
	 * The value in this rating's format, or "-" while it has taken in too few results.
	 */
	public String format(Rating rating) {
		if (rating.getCount() < minCount && !flags.contains(Flag.MONOTONIC)) {
			return "-";
		}
		return String.format(format, rating.getRating() / 1e6) + unit;
	}
}
