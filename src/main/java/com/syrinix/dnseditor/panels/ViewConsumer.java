/*
 * Single-method contract for components that receive the View to show.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.domain.View;

public interface ViewConsumer {
	void setView(View view);
}
