/*
 * A background task whose only work is to publish a fixed message through setMessage, so the
 * application's task service can show it as status; it returns null.
 */
package com.syrinix.dnseditor;

import org.jdesktop.application.Application;
import org.jdesktop.application.Task;

/**
 *  A task that simply sets its message and
 *  returns immediately. 
 */
public class MessageTask extends Task
{
    private String message;

    
    public MessageTask(Application app, String message)
    {
        super(app);
        this.message = message;
    }

    
    protected Void showMessage()
    {
        setMessage(message);
        return null;
    }

    
    @Override
    protected Object doInBackground() throws Exception
    {
        return showMessage();
    }
}
