/*
 * Checks how a Domain keeps its views: duplicate names are refused, lookups follow a view's
 * current name, and a change inside a view's options marks the view as changed.
 */
package com.syrinix.domain;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.config.model.DirectoryNamedObject;

import org.junit.jupiter.api.Test;

class DomainTest {

    @Test
    void duplicateViewIsRefusedAndKeepsTheFirst() {
        Domain domain = new Domain(Domain.NAMED, null);
        View first = View.create(domain, "internal");
        domain.addView(first);

        // Adding a second view with an existing name throws, and the view registered first stays
        // the one found under that name.
        assertThrows(DuplicateViewException.class, () -> domain.addView(View.create(domain, "internal")));
        assertSame(first, domain.findView("internal"));
    }

    @Test
    void renamedViewIsFoundAndRemovedUnderItsNewName() {
        Domain domain = new Domain(Domain.NAMED, null);
        View view = View.create(domain, "internal");
        domain.addView(view);

        // The view is renamed without being removed and added again, yet lookup by the old name
        // must fail and the new name must find it.
        view.setName("inside");
        assertNull(domain.findView("internal"));
        assertSame(view, domain.findView("inside"));
        domain.removeView(view);
        assertNull(domain.findView("inside"));
    }

    @Test
    void directorySetInNewViewOptionsMarksTheViewChanged() {
        View view = View.create(new Domain(Domain.NAMED, null), "internal");
        view.setOptions(new DirectoryNamedObject());
        // The dirty flag is cleared after the options are attached, so only the later setDirectory
        // call can set it again.
        view.setDirty(false);

        view.getOptions().setDirectory("zones");
        // A change made through the options object must reach its owning view's dirty flag.
        assertTrue(view.isDirty());
    }
}
