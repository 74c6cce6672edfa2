package com.android.api.http.fileloader;

import java.io.IOException;

/**
 * treat as a FileLoaderAdapter
 *
 */
public abstract class AbsFileLoader {
	
	/**
	 * use get request to download file
	 * @param loadFileForm
	 * @throws IOException 
	 */
	public abstract void get(DownLoadFileForm loadFileForm) throws IOException;
	
	
	/**
	 * use post request to download file
	 * @param loadFileForm
	 * @throws IOException 
	 */
	public abstract void post(DownLoadFileForm loadFileForm) throws IOException;
}
