// Stand-in for the unserved desktop framework's session interface: a component property whose
// state is saved into the session and restored from it.
package org.desktop.framework.session;

import java.awt.Component;

public interface SessionProperty
{
	Object getExpandedIds(Component comp);

	void setExpandedIds(Component comp, Object savedState);
}
