/*
 * Callbacks for views added or removed and for zones visited, removed or changed; only zone
 * removal arrives without its view.
 */
package com.syrinix.config.visitor;

import com.syrinix.domain.View;
import com.syrinix.config.model.ZoneNamedObject;

public interface ObjectVisitor {
	public void visitAdded(View view);
	public  void visitRemoved(View view);
	public  void visitZone(View view, ZoneNamedObject zoneNamedObject);
	public  void visitZoneRemoved(ZoneNamedObject zoneNamedObject);
	public  void visitZoneChanged(View view, ZoneNamedObject zoneNamedObject);
}
