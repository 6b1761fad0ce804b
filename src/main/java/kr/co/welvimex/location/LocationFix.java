/*
 * Read-only view of one position fix: source tag, coordinates, accuracy and time.
 */
package kr.co.welvimex.location;

public interface LocationFix {
	public String getSource();

	public double getLatitude();

	public double getLongitude();

	public float getAccuracy();

	public long getTime();
}
