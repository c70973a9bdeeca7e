package org.fenrenex.game.rating;

import java.util.ArrayDeque;

/**
 * The value of one rating (scaled by 1000000), the number of results it has taken in and the last
 * values of its sliding average. It is kept as plain text: "value count v1 v2 ...", oldest first.
 */
public class Rating {
	private long rating;
	long count;
	final ArrayDeque<Long> values = new ArrayDeque<Long>();

	public Rating(long rating, long count) {
		this.rating = rating;
		this.count = count;
	}

	public long getRating() {
		return rating;
	}

	public void setRating(long rating) {
		this.rating = rating;
	}

	public long getCount() {
		return count;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder().append(rating).append(' ').append(count);
		for (Long value : values) {
			text.append(' ').append(value);
		}
		return text.toString();
	}

	public static Rating parse(String text) {
		String[] parts = text.split(" ");
		Rating result = new Rating(Long.parseLong(parts[0]), Long.parseLong(parts[1]));
		for (int i = 2; i < parts.length; i++) {
			result.values.add(Long.valueOf(parts[i]));
		}
		return result;
	}
}
