/*
 * Checks the tab-separated fields of a data file against Utils.MAX_DATA_LENGTH, creating the file
 * first when it does not exist; retroFix instead delegates to UsageTracker.rebuild.
 */
package com.renrarex;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

public class DataFix {

	public void retroFix() {

		UsageTracker.rebuild();

	}

	protected void truncateDataInFile(String fileName) {

		InputStreamReader reader = null;

		FileInputStream fis = null;

		File file = new File(fileName);

		try {

			// createNewFile returns false when the file already exists. Only then is the file
			// read; a freshly created empty file is left alone.
			boolean success = file.createNewFile();

			if (!success) {

				fis = new FileInputStream(fileName);

				// Decoding with Utils.ENCODING means each field's length is counted in characters,
				// not bytes.
				reader = new InputStreamReader(fis, Utils.ENCODING);

				LineNumberReader lnr = new LineNumberReader(reader);

				String line = "";

				while ((line = lnr.readLine()) != null) {

					// StringTokenizer merges consecutive tabs, so empty fields never come up as
					// tokens.
					StringTokenizer st = new StringTokenizer(line, "\t");

					while (st.hasMoreTokens()) {

						String token = st.nextToken();
						
						if (token.length() > Utils.MAX_DATA_LENGTH) {
							
						}
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing fis releases the file handle even when reading failed partway.
			try {
				if (fis != null)
					fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
		
	}
}
