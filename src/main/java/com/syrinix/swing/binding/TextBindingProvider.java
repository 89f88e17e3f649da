/*
 * Lets Beans Binding read, write and observe the "text" property of any TextPanel through an
 * adapter. The framework checks providesAdapter and then calls createAdapter. The adapter listens
 * to the panel only between listeningStarted and listeningStopped. While it listens, it re-fires
 * each panel text change to its own listeners, using the text remembered in cachedText as the old
 * value.
 */
package com.syrinix.swing.binding;

import com.syrinix.swing.panels.TextPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.beansbinding.ext.BeanAdapterProvider;
import org.jdesktop.swingbinding.adapters.BeanAdapterBase;

public final class TextBindingProvider implements BeanAdapterProvider {
    private static final String TEXT_PROPERTY = "text";

    /**
     * Bean-adapter used for the text property of a TextPanel
     */
    public final class TextPropertyAdapter extends BeanAdapterBase {
        private TextPanel component;
        /**
         * Last text seen, used as the old value of the next change event. It is null while no one
         * is listening.
         */
        private String cachedText;
        private TextChangeListener listener;

        /**
         * Private constructor
         */
        private TextPropertyAdapter(TextPanel component, String property) {
            super(property);
            this.component = component;
        }

        /**
         * Returns the text property of component
         * @return
         */
        public String getText() {
            return component.getText();
        }

        /**
         * Sets the text property of component
         * @param text
         */
        public void setText(String text) {
            component.setText(text);
            cachedText = text;
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.jdesktop.swingbinding.adapters.BeanAdapterBase#listeningStarted()
         */
        @Override
        protected void listeningStarted() {
            // The cache is seeded before the listener is added, so the first change already has a
            // real old value.
            cachedText = component.getText();
            listener = new TextChangeListener();
            component.addPropertyChangeListener(TEXT_PROPERTY, listener);
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.jdesktop.swingbinding.adapters.BeanAdapterBase#listeningStopped()
         */
        @Override
        protected void listeningStopped() {
            cachedText = null;
            // The instance stored in listeningStarted must be passed here for removal to find it.
            // Clearing it afterwards means the next start installs a fresh listener.
            component.removePropertyChangeListener(TEXT_PROPERTY, listener);
            listener = null;
        }

        /**
         * private TextChangeListener
         */
        private class TextChangeListener implements PropertyChangeListener {
            /**
             * Event fired when text changes
             */
            private void fireTextChanged() {
                Object oldText = cachedText;
                // The cache advances before firing, so each event's old value is the text from the
                // previous event or from when listening started.
                cachedText = getText();
                // Fire to PropertyChangeListeners registered with
                // BeanAdapterBase listening to this adapter
                firePropertyChange(oldText, cachedText);
            }

            public void propertyChange(PropertyChangeEvent pce) {
                fireTextChanged();
            }

        }
    }

    /* (non-Javadoc)
     * @see org.jdesktop.beansbinding.ext.BeanAdapterProvider#providesAdapter(java.lang.Class, java.lang.String)
     */
    public boolean providesAdapter(Class<?> type, String property) {
        if (!TextPanel.class.isAssignableFrom(type))
            return false;
        // Interning lets the identity comparison below match any string equal to "text", because
        // the constant is a literal and so already interned.
        property = property.intern();
        return (property == TEXT_PROPERTY);
    }

    /* (non-Javadoc)
     * @see org.jdesktop.beansbinding.ext.BeanAdapterProvider#createAdapter(java.lang.Object, java.lang.String)
     */
    public Object createAdapter(Object source, String property) {
        if (!providesAdapter(source.getClass(), property)) {
            // Any source that is not a TextPanel, or any property other than "text", is refused.
            throw new IllegalArgumentException();
        }
        return new TextPropertyAdapter((TextPanel) source, property);
    }

    /* (non-Javadoc)
     * @see org.jdesktop.beansbinding.ext.BeanAdapterProvider#getAdapterClass(java.lang.Class)
     */
    public Class<?> getAdapterClass(Class<?> type) {
        // Returns null for types this provider does not adapt.
        return TextPanel.class.isAssignableFrom(type) ? TextPropertyAdapter.class : null;
    }
}
