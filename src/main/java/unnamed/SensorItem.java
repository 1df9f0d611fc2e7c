/*
 * Immutable pair of texts, read directly by SensorAdapter.
 */
package unnamed;

/**
 * One label/value row.
 */
public class SensorItem {
	final String label;
	final String value;

	public SensorItem(String label, String value) {
		this.label = label;
		this.value = value;
	}
}
