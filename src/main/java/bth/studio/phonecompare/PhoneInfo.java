/*
 * Plain holder for one phone's specifications. PhoneLoadTask fills each instance through the
 * setters, in the order in which fields are read from the asset stream; other code reads them back
 * through the getters. No values are checked or converted: each setter stores exactly what it is
 * given, so units and ranges are whatever the data stream holds.
 */
package bth.studio.phonecompare;

public class PhoneInfo {

	float width;
	String detail;
	String name;
	String brand;
	String display;
	int releaseYear;
	int rank;

	float height;
	double screenSize;
	float thickness;

	String gpu;
	String cpu;
	String chipset;

	int batteryMah;
	/**
	 * Boxed Float rather than float, so setScore accepts null and getScore can return null.
	 * Unboxing that null result into a float would throw a NullPointerException.
	 */
	Float score;

	String osName;
	String type;

	public String getName() {
		return name;
	}

	public void setScreenSize(double screenSize) {
		this.screenSize = screenSize;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand() {
		return brand;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setReleaseYear(int releaseYear) {
		this.releaseYear = releaseYear;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public int getRank() {
		return rank;
	}

	public void setThickness(float thickness) {
		this.thickness = thickness;
	}

	public void setBatteryMah(int batteryMah) {
		this.batteryMah = batteryMah;
	}

	public void setChipset(String chipset) {
		this.chipset = chipset;
	}

	public String getChipset() {
		return chipset;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public int getReleaseYear() {
		return releaseYear;
	}

	public void setGpu(String gpu) {
		this.gpu = gpu;
	}

	public double getScreenSize() {
		return screenSize;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getCpu() {
		return cpu;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getGpu() {
		return gpu;
	}

	public String getDisplay() {
		return display;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getThickness() {
		return thickness;
	}

	public Float getScore() {
		return score;
	}

	public String getDetail() {
		return detail;
	}
}
