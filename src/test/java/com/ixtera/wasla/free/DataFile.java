/*
 * Gives the tests direct access to the file TheGame reads, in the Robolectric application's files
 * directory. A test can seed progress before starting a screen and check afterwards what the
 * screen wrote.
 */
package com.ixtera.wasla.free;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;

/** Reads and writes the app's progress file, thewords.dat ("level|coins"), for the tests. */
class DataFile {
	static File file() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "thewords.dat");
	}

	static String read() throws Exception {
		return new String(Files.readAllBytes(file().toPath()), "UTF-8");
	}

	static void write(String data) throws Exception {
		FileOutputStream out = new FileOutputStream(file());
		out.write(data.getBytes("UTF-8"));
		out.close();
	}
}
