/*
 * A comparator that sorts camera sizes by width times height; the configuration passed in is
 * stored.
 */
package kr.co.sysavan.pinkfongtv.qr.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera preview sizes by area, largest first.
 */
public class PreviewSizeComparator implements Comparator<Camera.Size> {
	
	private final CameraConfiguration configuration;
	
	public PreviewSizeComparator(CameraConfiguration configuration) {
		this.configuration = configuration;
	}
	
	@Override
	public int compare(Camera.Size lhs, Camera.Size rhs) {
		// For example, 1920x1080 (2073600) sorts before 1280x720 (921600).
		int lhsArea = lhs.width * lhs.height;
		int rhsArea = rhs.width * rhs.height;
		if (rhsArea < lhsArea) {
			return -1;
		}
		if (rhsArea > lhsArea) {
			return 1;
		}
		// Sizes with equal area compare as equal, so a stable sort keeps their order.
		return 0;
	}
	
}
