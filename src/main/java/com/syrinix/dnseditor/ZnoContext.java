/*
 * Pairs a zone entry with the view it belongs to, so zone code can reach both the zone's
 * configuration and the view's domain. resolveZoneFile combines the domain's directory with the
 * zone's file entry and then canonicalises the result.
 */
package com.syrinix.dnseditor;

import com.syrinix.Zone;
import com.syrinix.dns.file.FileUtils;
import com.syrinix.domain.View;
import com.syrinix.config.model.ZoneNamedObject;

import java.io.File;
import java.io.IOException;

public class ZnoContext
{
    private ZoneNamedObject zone;
    private View namedView;
    
    public ZnoContext(View namedView, ZoneNamedObject zno)
    {
        this.zone = zno;
        this.namedView = namedView;
    }

    
    public Zone getZoneConfig()
    {
        // Reached through the zone's repository info, so it reflects whatever zone was loaded
        // there.
        return zone.getRepositoryInfo().getZone();
    }
    
    
    public ZoneNamedObject getZone()
    {
        return zone;
    }


    public View getNamedView()
    {
        return namedView;
    }

    
    /**
     * Resolves the zone file against the domain's directory.
     * 
     * @return the canonical zone file, or null if it cannot be made canonical.
     */
    public File resolveZoneFile()
    {
        File zoneFile = FileUtils.resolveFile(namedView.getDomain().getDirectory(),
                        zone.getFile());

        try
        {
            // Canonicalising resolves "." and ".." parts and links, giving one spelling of the
            // path for comparison.
            zoneFile = zoneFile.getCanonicalFile();
        }
        catch (IOException e)
        {
            // An I/O error while canonicalising gives null, so callers must check the result
            // before using it.
            zoneFile = null;
        }
        
        return zoneFile;
    }


    @Override
    public String toString()
    {
        return "ZnoContext [zno=" + zone + ", namedView=" + namedView + "]";
    }
    
}
