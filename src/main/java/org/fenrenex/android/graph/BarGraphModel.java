package org.fenrenex.android.graph;

/**
 * The data a BarGraph draws: bars stacked from segments, each with a title and labels.
 */
public interface BarGraphModel {
	int getBarCount();

	int getBarSegmentCount(int bar);

	float getBarSegmentValue(int bar, int segment);

	/**
	 * Returns the label drawn at the top of the segment, or null for none.
	 */
	String getBarSegmentValueLabel(int bar, int segment);

	/**
	 * Returns the value that fills the graph's height.
	 */
	float getMaxValue();

	String getBarValueLabel(int bar);

	String getBarTitle(int bar);
}
