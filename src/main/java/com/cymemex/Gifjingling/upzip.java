package com.cymemex.Gifjingling;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Zips files with Apache Ant's zip classes. A folder in the list adds the files directly inside
 * it, each under its own name.
 */
public class upzip {

	public void writeByApacheZipOutputStream(String[] files, String zipFile) throws IOException {
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
		byte[] buffer = new byte[8192];
		for (String path : files) {
			File f = new File(path);
			File[] list = f.isDirectory() ? f.listFiles() : new File[] { f };
			for (File file : list) {
				if (!file.isFile()) {
					continue;
				}
				zos.putNextEntry(new ZipEntry(file.getName()));
				FileInputStream in = new FileInputStream(file);
				int count;
				while ((count = in.read(buffer)) > 0) {
					zos.write(buffer, 0, count);
				}
				in.close();
				zos.closeEntry();
			}
		}
		zos.close();
	}
}
