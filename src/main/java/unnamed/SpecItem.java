/*
 * Immutable row data, all plain strings, read directly by SpecAdapter; the rank is stored as text.
 */
package unnamed;

/**
 * One rated spec: its name, value, rank ("7/10") and description.
 */
public class SpecItem {
	final String name;
	final String value;
	final String rank;
	final String description;

	public SpecItem(String name, String value, String rank, String description) {
		this.name = name;
		this.value = value;
		this.rank = rank;
		this.description = description;
	}
}
