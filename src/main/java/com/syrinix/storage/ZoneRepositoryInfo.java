/*
 * Holds the outcome of loading one zone: either the zone or a list of reasons it failed. Instances
 * come only from the two static factories, because the constructor is private.
 */
package com.syrinix.storage;

import com.syrinix.Zone;

import java.util.ArrayList;
import java.util.List;

public class ZoneRepositoryInfo {

    private Zone zone;

    private List<String> problems = new ArrayList<String>();

    private ZoneRepositoryInfo() {
    }

    public static ZoneRepositoryInfo forZone(Zone zone) {
        ZoneRepositoryInfo zoneRepositoryInfo = new ZoneRepositoryInfo();
        zoneRepositoryInfo.setZone(zone);
        return zoneRepositoryInfo;
    }

    public static ZoneRepositoryInfo forError(String reasonZoneCannotBeCreated) {
        ZoneRepositoryInfo zoneRepositoryInfo = new ZoneRepositoryInfo();
        zoneRepositoryInfo.addProblem(reasonZoneCannotBeCreated);
        return zoneRepositoryInfo;
    }

    /**
     * A forError result has a problem and no zone, so it is invalid; a forZone result with a null
     * zone is invalid too.
     */
    public boolean isValid() {
        return zone != null && problems.size() == 0;
    }

    public Zone getZone() {
        return zone;
    }

    private void setZone(Zone zone) {
        this.zone = zone;
    }

    /**
     * Returns the live list, so problems that callers add here count against isValid.
     */
    public List<String> getProblems() {
        return problems;
    }

    /**
     * The reasons the zone could not be loaded, one a line; empty for a loaded zone.
     */
    public String getStatus() {
        return String.join("\n", problems);
    }

    public void addProblem(String zoneProblem) {
        this.problems.add(zoneProblem);
    }

    public String toString() {
        return "ZoneRepositoryInfo [zone=" + zone + "]";
    }

}
