/*
 * Loads and saves a name-server configuration and its zones through a Domain. load needs the
 * configured file to exist and be readable, parses it into the Domain, then has a repository
 * factory load each zone of every view, storing a success or error result on the zone instead of
 * stopping. save renders the whole Domain to text with the append methods, writes it through a
 * FileSaver, then saves only zones that are present, writable and dirty. The append methods share
 * one StringBuilder and an indent level, and write each entry one level deeper than its block.
 */
package com.syrinix.storage;

import com.syrinix.Zone;
import com.syrinix.io.FileSaver;
import com.syrinix.config.model.ControlsNamedObject;
import com.syrinix.config.model.DirectoryNamedObject;
import com.syrinix.config.model.Keyword;
import com.syrinix.domain.model.LoggingCategory;
import com.syrinix.domain.model.LoggingChannel;
import com.syrinix.config.model.LoggingNamedObject;
import com.syrinix.config.model.NamedObject;
import com.syrinix.config.model.ServerNamedObject;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.config.model.statement.BlockStatement;
import com.syrinix.config.model.statement.Parameter;
import com.syrinix.config.model.statement.Statement;
import com.syrinix.dns.file.FileUtils;
import com.syrinix.domain.Domain;
import com.syrinix.domain.DomainException;
import com.syrinix.domain.View;
import com.syrinix.domain.ZoneList;
import com.syrinix.grammar.util.GrammarParser;
import com.syrinix.ZoneWrapperException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Persists the Named config object using the supplied configuration
 * information defined by the {@link Domain}
 * 
 * The Persister relies on configuration information including the File to read
 * from and later save to.
 * 
 */
public class NamedConfigPersister implements NamedPersister {

    /**
     * Read from the JVM's line.separator property, so every line ending in the written config
     * follows the host platform.
     */
    public static final String lineSeparator = System.getProperty("line.separator");
    /**
     * One indent level is four spaces; appendIndent repeats it indentLevel times, so level 2 gives
     * eight spaces.
     */
    private static final String indent = "    ";
    private static final String space = " ";
    private static final String semicolon = ";";

    /**
     * The file is parsed into named before createRepositoryFactory reads named.getDirectory() and
     * before the views are walked.
     */
    public void load(Domain named) throws DomainException {
        // Passing true rejects a missing path, a directory or an unreadable file with a
        // DomainException before any parsing.
        File namedFile = resolveNamedFile(named, true);

        parseNamedFile(named, namedFile);

        ZoneRepositoryFactory factory = createRepositoryFactory(named);
        for (View view : named.getViewCollection()) {
            for (ZoneNamedObject zno : view.getZones()) {
                // A zone that fails to load keeps its reason and the load goes on.
                loadZone(zno, view, factory);
            }
        }
        // Zone load failures do not throw, so only a parse failure or a missing root directory
        // keeps this flag from being cleared.
        named.setDirty(false);
    }

    /**
     * The config file is written before any zone. A failing zone save throws DomainException and
     * stops the loop, leaving the config already written, later zones unsaved and the dirty flag
     * still set.
     */
    public void save(Domain named) throws IOException, DomainException {
        // Passing false skips the existence and readability checks, so a path with no file yet is
        // accepted; non-file storage or a null file still throws.
        File namedFile = resolveNamedFile(named, false);

        writeFile(named, namedFile);

        ZoneRepositoryFactory factory = createRepositoryFactory(named);
        for (View view : named.getViewCollection()) {
            for (ZoneNamedObject zno : view.getZones()) {
                // Only zones that were loaded, are writable and have changed get saved. Other zone
                // files are left untouched.
                if (zno.isZonePresent() && zno.isWritable()) {
                    Zone zone = zno.getRepositoryInfo().getZone();
                    if (zone.isDirty()) {
                        saveZone(zno, zone, factory);
                    }
                }
            }
        }
        named.setDirty(false);
    }

    /**
     * Finds the repository by the zone's storage class, as loading does, and wraps
     * ZoneWrapperException in DomainException, so the first failed zone ends the save.
     */
    private void saveZone(ZoneNamedObject zno, Zone zone, ZoneRepositoryFactory factory) throws DomainException {
        ZoneRepository repository = factory.repositoryFor(zno.getStorage());
        try {
            repository.saveZone(zone, zno.getStorage());
        } catch (ZoneWrapperException e) {
            throw new DomainException(e);
        }
    }

    protected void writeFile(Domain named, File namedFile) throws IOException {
        // If writing throws, the writer is closed and the saver released before the exception
        // propagates.
        // The whole config is built in memory, before the file is touched, and written with a
        // single call.
        StringBuilder sb = new StringBuilder();
        appendNamed(sb, named);

        FileSaver saver = null;
        Writer writer = null;
        try {
            saver = new FileSaver(namedFile);
            writer = saver.getWriter();

            writer.write(sb.toString());

        } finally {
            if (writer != null) {
                writer.close();
            }
            if (saver != null) {
                saver.release();
            }
        }
    }

    /**
     * Top-level blocks always come in this order: acls, generic objects, controls, logging, the
     * root view, then each explicit view.
     */
    public void appendNamed(StringBuilder sb, Domain named) {
        appendAcls(sb, named.getAcls(), 0);
        appendObjects(sb, named.getNamedObjects(), 0);
        appendControls(sb, named.getControls(), 0);
        appendLogging(sb, named.getLogging(), 0);

        // Add the root view...
        appendView(sb, named.getRootView(), 0);
        // Add the user declared views
        for (View view : named.getViewCollection()) {
            // Only explicit views are written from the collection; an implicit one passed to
            // appendView would come out without a view wrapper, as bare top-level statements.
            if (!view.isImplicit()) {
                appendView(sb, view, 0);
            }
        }
    }

    protected void appendAcls(StringBuilder sb, Map<String, BlockStatement> aclLists, int indentLevel) {
        for (String aclName : aclLists.keySet()) {
            appendAcl(sb, aclName, aclLists.get(aclName), indentLevel);
        }

    }

    /**
     * Writes 'acl NAME' followed directly by the rendered block with no separator, so any space
     * before the brace comes from render(); a semicolon and a blank line close it.
     */
    protected void appendAcl(StringBuilder sb, String aclName, BlockStatement enclosedParameterArray, int indentLevel) {
        appendIndent(sb, indentLevel);
        sb.append("acl ");
        sb.append(aclName);
        appendValue(sb, enclosedParameterArray, indentLevel);
        sb.append(semicolon);
        sb.append(lineSeparator);
        sb.append(lineSeparator);
    }

    protected void appendObjects(StringBuilder sb, Map<String, NamedObject> genericNamedObjects, int indentLevel) {
        for (NamedObject object : genericNamedObjects.values()) {
            appendObject(sb, object, indentLevel);
        }
    }

    /**
     * For type T and name N the output is 'T N {', each entry one level deeper, then '};' and a
     * blank line; a null name drops both the space and the name.
     */
    protected void appendObject(StringBuilder sb, NamedObject genericNamedObject, int indentLevel) {
        appendIndent(sb, indentLevel);
        sb.append(genericNamedObject.getType());
        if (genericNamedObject.getName() != null) {
            sb.append(" ");
            sb.append(genericNamedObject.getName());
        }
        sb.append(" {");
        sb.append(lineSeparator);
        for (String statementKey : genericNamedObject.getStatements().keySet()) {
            appendEntry(sb, statementKey, genericNamedObject.getStatements().get(statementKey), indentLevel + 1);
        }
        sb.append("};" + lineSeparator + lineSeparator);
    }

    /**
     * An explicit view nests zones and servers one level deeper, while the implicit view keeps
     * them at indentLevel. At level 0, an implicit view's options entries get eight spaces inside
     * 'options {', and an explicit view's get four spaces directly inside 'view NAME {'.
     */
    protected void appendView(StringBuilder sb, View view, int indentLevel) {
        int increasedIndentLevel = indentLevel + 1;
        if (view.isImplicit()) {
            increasedIndentLevel = indentLevel;
        }

        openView(sb, view);
        appendOptions(sb, view, view.getOptions(), indentLevel + 1);
        appendZones(sb, view, view.getZones(), increasedIndentLevel);
        appendServers(sb, view, view.getServers().values(), increasedIndentLevel);
        closeView(sb, view);
    }

    /**
     * This separator comes on top of the one that ends the zone's '};' line, so zone blocks are
     * separated by a blank line.
     */
    protected void appendZones(StringBuilder sb, View view, ZoneList znoCollection, int indentLevel) {
        for (ZoneNamedObject zno : znoCollection) {
            appendZone(sb, view, zno, indentLevel);
            sb.append(lineSeparator);
        }
    }

    /**
     * The database and file statements are written first, from the zone's own getters, and skipped
     * in the statement loop below, so each appears once and ahead of the other entries.
     */
    public void appendZone(StringBuilder sb, View view, ZoneNamedObject zno, int indentLevel) {
        appendIndent(sb, indentLevel);

        sb.append("zone \"");
        sb.append(zno.getBareDomain());
        sb.append("\" {");
        sb.append(lineSeparator);
        if (zno.getDatabase() != null) {
            appendStatement(sb, indentLevel + 1, Keyword.DATABASE.toString(), zno.getDatabase());
        }
        if (zno.getFile() != null) {
            String zoneFilename = zno.getFile();
            File zoneDirectory = view.getDomain().getDirectory();
            // If canonicalising throws IOException, zoneFilename still holds the stored name from
            // zno.getFile(), and that name is written.
            try {
                // Both paths are canonicalised, which resolves symbolic links and '.' or '..'
                // segments, before the relative path is taken, so differing spellings of the same
                // location give the same result.
                File zoneFile = FileUtils.resolveFile(zoneDirectory.getCanonicalFile(), zoneFilename);
                zoneFilename = FileUtils.relativePath(zoneDirectory.getCanonicalPath(), zoneFile.getCanonicalPath());
            } catch (IOException e1) {
                // Do nothing...
            }
            appendStatement(sb, indentLevel + 1, Keyword.FILE.toString(), zoneFilename);
        }

        for (String statementKey : zno.getStatements().keySet()) {
            if (!statementKey.equals(Keyword.DATABASE.toString()) && !statementKey.equals(Keyword.FILE.toString())) {
                appendEntry(sb, statementKey, zno.getStatements().get(statementKey), indentLevel + 1);
            }
        }

        appendIndent(sb, indentLevel);
        sb.append("};");
        sb.append(lineSeparator);
    }

    /**
     * Always quotes the value as given: key file and value db.example give 'file "db.example";'
     * followed by a line break.
     */
    protected void appendStatement(StringBuilder sb, int indentLevel, String statementKey, String statementValue) {
        appendIndent(sb, indentLevel);
        sb.append(statementKey);
        sb.append(space);
        sb.append("\"");
        sb.append(statementValue);
        sb.append("\"");
        sb.append(semicolon);
        sb.append(lineSeparator);
    }

    protected void appendServers(StringBuilder sb, View view, Collection<ServerNamedObject> snoCollection, int indentLevel) {
        for (ServerNamedObject sno : snoCollection) {
            appendServer(sb, view, sno, indentLevel);
        }
    }

    protected void appendServer(StringBuilder sb, View view, ServerNamedObject sno, int indentLevel) {
        appendIndent(sb, indentLevel);

        sb.append("server ");
        sb.append(sno.getServerIpAddress());
        sb.append(" {");
        sb.append(lineSeparator);

        for (String statementKey : sno.getStatements().keySet()) {
            appendEntry(sb, statementKey, sno.getStatements().get(statementKey), indentLevel + 1);
        }
        appendIndent(sb, indentLevel);
        sb.append("};");
        sb.append(lineSeparator + lineSeparator);
    }

    /**
     * Null controls write nothing. The 'controls {' and '};' lines get no indent whatever
     * indentLevel is; only the entries use indentLevel + 1.
     */
    protected void appendControls(StringBuilder sb, ControlsNamedObject controls, int indentLevel) {
        if (controls != null) {
            openControls(sb);
            for (String statementKey : controls.getStatements().keySet()) {
                appendParameterEntry(sb, statementKey, controls.getStatements().get(statementKey), indentLevel + 1);
            }
            closeControls(sb);
        }
    }

    /**
     * Null logging writes nothing; otherwise every category is written before any channel.
     */
    protected void appendLogging(StringBuilder sb, LoggingNamedObject logging, int indentLevel) {
        if (logging != null) {
            openLogging(sb);
            for (LoggingCategory lCatObj : logging.getCategories()) {
                appendCategory(sb, lCatObj, indentLevel + 1);
            }

            for (LoggingChannel lChannelObj : logging.getChannels()) {
                appendChannel(sb, lChannelObj, indentLevel + 1);
            }

            closeLogging(sb, indentLevel);
        }
    }

    protected void appendChannel(StringBuilder sb, LoggingChannel lcno, int indentLevel) {
        appendIndent(sb, indentLevel);

        sb.append("channel ");
        sb.append(lcno.getName());
        sb.append(" {");
        sb.append(lineSeparator);

        for (String statementKey : lcno.getStatements().keySet()) {
            appendEntry(sb, statementKey, lcno.getStatements().get(statementKey), indentLevel + 1);
        }
        appendIndent(sb, indentLevel);
        sb.append("};");
        sb.append(lineSeparator + lineSeparator);
    }

    /**
     * Channel names share one line, with no separator between them and no line break before the
     * closing brace: at level 1, channels a and b give eight spaces, 'a;b;', four spaces and '};',
     * all on one line.
     */
    protected void appendCategory(StringBuilder sb, LoggingCategory lCatObj, int indentLevel) {
        appendIndent(sb, indentLevel);
        sb.append("category ");
        sb.append(lCatObj.getName());
        sb.append(" {");
        sb.append(lineSeparator);
        appendIndent(sb, indentLevel + 1);

        Iterator<String> catIterator = lCatObj.getChannelNames().iterator();
        while (catIterator.hasNext()) {
            String buff = catIterator.next();
            sb.append(buff);
            sb.append(";");
        }
        appendIndent(sb, indentLevel);
        sb.append("};");
        sb.append(lineSeparator + lineSeparator);
    }

    /**
     * An options object with no statements writes nothing, not even an empty options block.
     */
    public void appendOptions(StringBuilder sb, View view, DirectoryNamedObject options, int indentLevel) {
        if (options.getStatements().size() > 0) {

            if (openOptions(sb, view)) {
                indentLevel++;
            }

            for (String statementKey : options.getStatements().keySet()) {
                appendEntry(sb, statementKey, options.getStatements().get(statementKey), indentLevel);
            }

            closeOptions(sb, view);
        }
    }

    /**
     * Key and rendered value are joined with no separator and no semicolon is added, so any
     * spacing or ';' on the line comes from render().
     */
    protected void appendEntry(StringBuilder sb, String statementKey, Statement standardStatementArray, int indentLevel) {
        appendIndent(sb, indentLevel);

        sb.append(statementKey);
        appendValue(sb, standardStatementArray, indentLevel);
        sb.append(lineSeparator);
    }

    protected void appendParameterEntry(StringBuilder sb, String statementKey, Statement parameterList, int indentLevel) {
        appendIndent(sb, indentLevel);

        sb.append(statementKey);
        appendValue(sb, parameterList, indentLevel);
        sb.append(lineSeparator);
    }

    protected void appendValue(StringBuilder sb, Parameter parameter, int indentLevel) {
        String output = parameter.render();
        sb.append(output);
    }

    protected void openView(StringBuilder sb, View view) {
        if (!view.isImplicit()) {
            sb.append("view " + view.getName() + " {");
            sb.append(lineSeparator);
        }
    }

    protected void closeView(StringBuilder sb, View view) {
        if (!view.isImplicit()) {
            sb.append("};");
            sb.append(lineSeparator + lineSeparator);
        }
    }

    /**
     * @param sb
     * @param view
     * @return <code>true</code> if the statement has been entered
     */
    protected boolean openOptions(StringBuilder sb, View view) {
        // Only the implicit view gets an 'options {' wrapper; an explicit view's options go
        // straight into its view block, and the false result tells appendOptions not to add a
        // level.
        boolean isImplicitView = view.isImplicit();
        if (isImplicitView) {
            sb.append("options {");
            sb.append(lineSeparator);
        }
        return isImplicitView;
    }

    /**
     * @param sb
     * @param view
     * @return <code>true</code> if the statement has been closed
     */
    protected boolean closeOptions(StringBuilder sb, View view) {
        boolean isImplicitView = view.isImplicit();
        if (isImplicitView) {
            sb.append("};");
            sb.append(lineSeparator + lineSeparator);
        }
        return isImplicitView;
    }

    protected void openControls(StringBuilder sb) {
        sb.append("controls " + " {");
        sb.append(lineSeparator);
    }

    protected void closeControls(StringBuilder sb) {
        sb.append("};");
        sb.append(lineSeparator + lineSeparator);
    }

    protected void openLogging(StringBuilder sb) {
        sb.append("logging " + " {");
        sb.append(lineSeparator);
    }

    protected void closeLogging(StringBuilder sb, int indentLevel) {
        sb.append("};");
        sb.append(lineSeparator + lineSeparator);
    }

    /**
     * A level of zero or less appends nothing, because the loop body never runs.
     */
    private void appendIndent(StringBuilder sb, int indentLevel) {
        for (int i = 0; i < indentLevel; i++) {
            sb.append(indent);
        }
    }

    /**
     * Only a FileStorageInfo is accepted; null or any other storage info falls through to the 'no
     * associated File Information' error.
     */
    protected File resolveNamedFile(Domain named, boolean requireFileExists) throws DomainException {
        File namedFile = null;
        if (named == null) {
            throw new IllegalArgumentException("The Named object cannot be null");
        }

        StorageInfo storageInfo = named.getStorageInfo();
        if (storageInfo != null && storageInfo instanceof FileStorageInfo) {
            FileStorageInfo fileStorageInfo = (FileStorageInfo) storageInfo;
            namedFile = fileStorageInfo.getFile();

            if (namedFile != null && (!requireFileExists || (namedFile.exists() && namedFile.isFile() && namedFile.canRead())))
                return namedFile;
            else {
                throw new DomainException("The Named File '" + namedFile + "' does not exist or is not a readable File");
            }

        }
        throw new DomainException("The named object has no associated File Information");
    }

    /**
     * FileNotFoundException is caught before its superclass IOException so that a missing file
     * gets its own message; each helper always throws, so this method returns only after a
     * successful parse.
     */
    private void parseNamedFile(Domain named, File namedFile) throws DomainException {
        try {
            GrammarParser.parseFile(named, namedFile);
        } catch (FileNotFoundException e) {
            throwFileNotFound(namedFile, e);
        } catch (IOException e) {
            throwIoError(namedFile, e);
        } catch (DomainException e) {
            throwParseError(namedFile, e);
        }
    }

    /**
     * None of these helpers declares a throws clause, which compiles only because DomainException
     * is unchecked; the original exception is kept as the cause.
     */
    private void throwParseError(File namedFile, DomainException e) {
        String message = new StringBuilder().append("We were unable to parse the named file '").append(namedFile.getAbsolutePath()).append("'\n")
                .append("because of the following reason\n").append(e.getMessage()).toString();
        throw new DomainException(message, e);
    }

    private void throwFileNotFound(File namedFile, FileNotFoundException e) {
        String message = new StringBuilder().append("Unable to load named file because the file \n'").append(namedFile.getAbsolutePath()).append("'\n")
                .append("does not exist.").toString();
        throw new DomainException(message, e);
    }

    private void throwIoError(File namedFile, IOException e) {
        String message = new StringBuilder().append("An IO Error occured reading the named file \n'").append(namedFile.getAbsolutePath()).append("'\n")
                .append("Exception Details:-  ").append("'").append(e.getMessage()).append("'").toString();
        throw new DomainException(message, e);
    }

    /**
     * A ZoneWrapperException becomes an error result carrying its message, so every zone gets
     * repository info and is registered with its view whether or not it loaded.
     */
    protected void loadZone(ZoneNamedObject zno, View view, ZoneRepositoryFactory zrf) throws DomainException {
        ZoneRepository repository = zrf.repositoryFor(zno.getStorage());
        ZoneRepositoryInfo zoneRepositoryInfo;
        try {
            zoneRepositoryInfo = repository.loadZone(zno.getDomain(), zno.getStorage());
        } catch (ZoneWrapperException e) {
            zoneRepositoryInfo = ZoneRepositoryInfo.forError(e.getMessage());
        }
        zno.setRepositoryInfo(zoneRepositoryInfo);
        view.registerZone(zno);

    }

    /**
     * Builds a new factory on each call. The FileZoneRepository constructor throws
     * IllegalArgumentException when named.getDirectory() does not exist; in save this happens
     * after the config has been written.
     */
    public ZoneRepositoryFactory createRepositoryFactory(Domain named) {
        // Storage infos of unregistered classes, and null ones, go to MissingStorageZoneLoader.
        MappedZoneRepositoryFactory zoneRepositoryFactory = new MappedZoneRepositoryFactory(new MissingStorageZoneLoader());
        zoneRepositoryFactory.register(FileStorageInfo.class, new FileZoneRepository(named.getDirectory()));
        zoneRepositoryFactory.register(ConnectionStorageInfo.class, new DatabaseStatementZoneLoader());
        return zoneRepositoryFactory;
    }
}
