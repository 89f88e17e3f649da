/*
 * Sends log4j events, formatted by the appender's layout, into a Swing text area; events logged
 * before setTextArea is called are discarded.
 */
package com.syrinix.swing.log4j;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.WriterAppender;
import org.apache.log4j.spi.LoggingEvent;

public class SwingLogAppender extends WriterAppender {
	private JTextArea textArea = null;

	public SwingLogAppender() {
		super();
	}

	public synchronized void setTextArea(JTextArea jTextArea) {
		this.textArea = jTextArea;
	}

	public synchronized void append(final LoggingEvent loggingEvent) {
		if (this.textArea != null) {
			final String message = this.layout.format(loggingEvent);

			// The text area is updated later on the Swing event thread, because logging may happen
			// on any thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					SwingLogAppender.this.textArea.append(message);
				}
			});
		}
	}
}
