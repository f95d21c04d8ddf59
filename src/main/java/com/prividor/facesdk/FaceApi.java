package com.prividor.facesdk;

/**
 * Both methods are native. If the library fails to load, only a warning is printed, and later
 * calls throw UnsatisfiedLinkError.
 */
public class FaceApi {
	private static final String TAG = "FaceApi";

	/**
	 * Loads the face model.
	 * @param modelFolderPath path to the folder where the model is stored.
	 */
	public static native int loadFaceModel ( String modelFolderPath);
	/**
	 * Detects a face in the given pixel data.
	 * @param bmpData - pixel data of the bitmap
	 * @param withStep - width of bitmap and step between lines
	 * @param height - height of bitmap
	 * @param channels - number of color channels
	 */
	public static native int[] Detect ( byte[] bmpData, int withStep, int height , int channels );

	static {
		try {
			System.loadLibrary("facesdk");
		} catch ( UnsatisfiedLinkError e) {
			System.err.println("WARNING: Could not load library!");
		}
	}
}
