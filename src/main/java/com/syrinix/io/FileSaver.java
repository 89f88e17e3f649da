package com.syrinix.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Writes a file through a temporary file beside it; release() puts the temporary file in place
 * only when every write succeeded, so a failed write leaves the old file as it was.
 */
public class FileSaver {

	private final File target;
	private final File temp;
	private Writer writer;
	private boolean failed;

	public FileSaver(File target) throws IOException {
		this.target = target.getAbsoluteFile();
		this.temp = File.createTempFile(target.getName(), ".tmp", this.target.getParentFile());
	}

	public Writer getWriter() throws IOException {
		if (writer == null) {
			writer = new FilterWriter(new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
				@Override
				public void write(int c) throws IOException {
					try { super.write(c); } catch (IOException | RuntimeException e) { failed = true; throw e; }
				}
				@Override
				public void write(char[] cbuf, int off, int len) throws IOException {
					try { super.write(cbuf, off, len); } catch (IOException | RuntimeException e) { failed = true; throw e; }
				}
				@Override
				public void write(String str, int off, int len) throws IOException {
					try { super.write(str, off, len); } catch (IOException | RuntimeException e) { failed = true; throw e; }
				}
				@Override
				public void close() throws IOException {
					try { super.close(); } catch (IOException e) { failed = true; throw e; }
				}
			};
		}
		return writer;
	}

	/**
	 * Closes the writer, then moves the written file onto the target, or drops it after a failed
	 * write.
	 */
	public void release() throws IOException {
		try {
			if (writer != null) {
				writer.close();
			}
		} finally {
			if (failed || writer == null) {
				Files.deleteIfExists(temp.toPath());
			} else {
				Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
