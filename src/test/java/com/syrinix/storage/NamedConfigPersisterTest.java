/*
 * Writes named.conf-style files into a temporary folder, loads them into a Domain through
 * NamedConfigPersister, and checks where each part of the configuration lands: options, ACLs,
 * logging, controls, keys, the root view's zones, and named views with their zones. Zone files
 * named in the configuration are read from the folder set by the "directory" option. Saving writes
 * the file back in place, and reloading it must give equal parts, including records added before
 * the save. A syntax error must name the line and column where parsing stopped.
 */
package com.syrinix.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.Zone;
import com.syrinix.config.model.NamedObject;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.domain.Domain;
import com.syrinix.domain.DomainException;
import com.syrinix.domain.View;
import com.syrinix.domain.ZoneType;
import com.syrinix.domain.model.LoggingCategory;
import com.syrinix.dns2.ZoneRecordFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NamedConfigPersisterTest {

    /**
     * The zone holds two A records, one for ns1 and one for www, which the load tests count.
     */
    static final String ZONE = "$TTL 1h\n"
            + "@ IN SOA ns1.example.com. admin.example.com. ( 1 3600 600 86400 3600 )\n"
            + "  IN NS ns1.example.com.\n"
            + "ns1 IN A 192.0.2.1\n"
            + "www IN A 192.0.2.2\n";

    /**
     * Root hints used by the hint zone in viewsConf.
     */
    static final String ROOT_HINTS = ". 3600000 IN NS A.ROOT-SERVERS.NET.\n"
            + "A.ROOT-SERVERS.NET. 3600000 A 198.41.0.4\n";

    @TempDir
    Path dir;

    /**
     * DIR stands for the temporary folder's path, so the directory option points at the folder
     * where the zone files are written.
     */
    private Path write(String name, String text) throws IOException {
        return Files.writeString(dir.resolve(name), text.replace("DIR", dir.toString()));
    }

    /**
     * The persister reads the file named in the domain's storage info and fills the same domain.
     */
    private Domain load(Path namedFile) {
        Domain domain = new Domain(Domain.NAMED, null);
        domain.setStorageInfo(new FileStorageInfo(namedFile.toFile()));
        new NamedConfigPersister().load(domain);
        return domain;
    }

    /**
     * Statements outside any view, so they belong to the root view; the text also mixes the three
     * comment styles, an empty also-notify list and a zone with an IN class.
     */
    private Path rootViewConf() throws IOException {
        write("db.example.com", ZONE);
        return write("named.conf", "options {\n  directory \"DIR\";\n  allow-transfer { none; };\n};\n"
                + "acl trusted { 10.0.0.0/8; !192.168.1.1; localhost; };\n"
                + "logging {\n  channel main_log { file \"named.log\" versions 3; severity info; };\n"
                + "  category default { main_log; default_syslog; };\n};\n"
                + "controls { inet 127.0.0.1 port 953 allow { 127.0.0.1; } keys { \"rndc-key\"; }; };\n"
                + "key \"rndc-key\" { algorithm hmac-sha256; secret \"c2VjcmV0\"; }; # hash comment\n"
                + "/* block\n comment */\n"
                + "zone \"example.com\" { type master; file \"db.example.com\"; also-notify { }; };\n"
                + "zone \"example.net\" IN { type slave; masters { 192.0.2.53; }; }; // line comment\n");
    }

    /**
     * One view name is quoted and one is bare, and the slave zone's file is never written.
     */
    private Path viewsConf() throws IOException {
        write("db.example.com", ZONE);
        write("db.external", ZONE);
        write("db.cache", ROOT_HINTS);
        return write("views.conf", "options { directory \"DIR\"; };\n"
                + "view \"internal\" {\n  match-clients { 10.0.0.0/8; };\n"
                + "  zone \"example.com\" { type master; file \"db.example.com\"; };\n"
                + "  zone \".\" { type hint; file \"db.cache\"; };\n};\n"
                + "view external {\n  match-clients { any; };\n"
                + "  zone \"example.com\" { type master; file \"db.external\"; };\n"
                + "  zone \"example.org\" { type slave; masters { 192.0.2.53; }; file \"db.example.org\"; };\n};\n");
    }

    @Test
    void loadsOptionsAclsLoggingControlsKeysAndRootViewZones() throws IOException {
        Domain domain = load(rootViewConf());

        assertEquals(dir.toString(), domain.getRootView().getOptions().getDirectory());
        // The trusted ACL has three elements: an address prefix, a negated address and a name.
        assertEquals(3, domain.getAcl("trusted").size());
        assertEquals("main_log", domain.getLogging().getChannels().get(0).getName());
        LoggingCategory category = domain.getLogging().getCategories().get(0);
        assertEquals(List.of("main_log", "default_syslog"), category.getChannelNames());
        assertTrue(domain.getControls().getStatements().containsKey("inet"));
        // Named objects are keyed by the name as written, quotes included.
        NamedObject key = domain.getNamedObjects().get("\"rndc-key\"");
        assertEquals("key", key.getType());
        // The secret value keeps its quotes.
        assertEquals("\"c2VjcmV0\"", key.getStatements().get("secret").getString(0));

        List<ZoneNamedObject> zones = domain.getRootView().getZones();
        // Both zone statements go to the root view, in file order.
        assertEquals(2, zones.size());
        Zone zone = zones.get(0).getRepositoryInfo().getZone();
        // The master zone's file was loaded, giving its two A records.
        assertEquals(2, zone.getARecords().size());
        assertEquals(ZoneType.SLAVE, zones.get(1).getZoneType());
        // Loading alone leaves the domain unchanged.
        assertFalse(domain.isDirty());
    }

    @Test
    void loadsViewsWithTheirZones() throws IOException {
        Domain domain = load(viewsConf());

        // The file declares two views, yet the count is three, so the list also holds a view that
        // is not declared in the file.
        assertEquals(3, domain.getViews().size());
        View internal = domain.findView("internal");
        // match-clients is kept as raw text: a leading space, then the elements with their
        // semicolons.
        assertEquals(" 10.0.0.0/8;", internal.getMatchClients());
        assertTrue(internal.getZone(0).isZonePresent());
        // The hint zone loads the root hints file and reports itself as the root zone.
        assertTrue(internal.getZone(1).getRepositoryInfo().getZone().isRootZone());
        View external = domain.findView("external");
        assertEquals(ZoneType.MASTER, external.getZone(0).getZoneType());
        assertTrue(external.getZone(0).isZonePresent());
        // The slave zone keeps its SLAVE type even though its file was never written.
        assertEquals(ZoneType.SLAVE, external.getZone(1).getZoneType());
    }

    @Test
    void saveWritesTheViewsInTheOrderReadThenAdded() throws IOException {
        // The views are loaded from the file first, and "added" is added only after loading.
        Domain domain = load(write("named.conf", "view \"inside\" { match-clients { 192.168.50.0/24; }; };\n"
                + "view \"outside\" { match-clients { any; }; };\n"));
        domain.addView(View.create(domain, "added"));
        new NamedConfigPersister().save(domain);
        String saved = Files.readString(dir.resolve("named.conf"));
        // Views read from the file keep their order and are followed by the added view.
        assertTrue(saved.indexOf("inside") < saved.indexOf("outside") && saved.indexOf("outside") < saved.indexOf("added"), saved);
    }

    @Test
    void syntaxErrorNamesTheLine() throws IOException {
        Path conf = write("named.conf", "options {\n  directory \"DIR\";\n  recursion yes\n};\n");
        DomainException e = assertThrows(DomainException.class, () -> load(conf));
        assertTrue(e.getMessage().contains("line 4:0"), e.getMessage());
    }

    @Test
    void savedConfigReopensTheSame() throws IOException {
        Domain first = load(rootViewConf());
        Zone zone = first.getRootView().getZone(0).getRepositoryInfo().getZone();
        // An A record at the zone apex brings the zone to three A records, which must survive the
        // save.
        ZoneRecordFactory.create(zone).addHostWithIp(zone.getName(), "192.0.2.77");
        new NamedConfigPersister().save(first);

        Domain second = load(dir.resolve("named.conf"));
        // Each part loaded from the saved file must equal the part that was saved.
        assertEquals(first.getRootView().getOptions(), second.getRootView().getOptions());
        assertEquals(first.getAcls(), second.getAcls());
        assertEquals(first.getRootView().getZones(), second.getRootView().getZones());
        assertEquals(first.getNamedObjects(), second.getNamedObjects());
        assertEquals(first.getControls(), second.getControls());
        assertEquals(3, second.getRootView().getZone(0).getRepositoryInfo().getZone().getARecords().size());

        Domain views = load(viewsConf());
        new NamedConfigPersister().save(views);
        // The views configuration must also read back equal after it is saved over its own file.
        assertEquals(views.getViews(), load(dir.resolve("views.conf")).getViews());
    }
}
