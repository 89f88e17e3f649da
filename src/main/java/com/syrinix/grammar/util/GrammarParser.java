package com.syrinix.grammar.util;

import com.syrinix.domain.Domain;
import com.syrinix.domain.DomainException;
import com.syrinix.config.model.statement.BlockStatement;
import com.syrinix.parser.ZoneParseException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Writer;

import org.antlr.runtime.ANTLRReaderStream;
import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.TokenRewriteStream;
import org.antlr.runtime.tree.CommonTree;

/**
 * Wrapper service methods for the ANTLR parser junk
 * 
 */
public class GrammarParser {

	/**
	 * Writes nothing; output of the Domain as grammar file text is not
	 * implemented.
	 */
	public static void writeGrammar(Domain dnsDomain, Writer out) {

	}

	/**
	 * Parse the file and store the results in the given {@link Domain}
	 * object.
	 * @param domain
	 *            the Domain to save the results of the parse in
	 * @param namedFile
	 *            the file to parse
	 * @return the given Domain object
	 * @throws DomainException
	 *             if the ANTLR parser encounters an exception or some other
	 *             exception occurs
	 * @throws IOException
	 *             if the file cannot be read
	 * @throws IllegalArgumentException
	 *             if {@code namedFile} is {@code null}
	 */
	public static Domain parseFile(Domain domain, File namedFile) throws IOException, DomainException {
		// This check runs before the try, so the caller gets this exception unwrapped rather than
		// as a DomainException.
		if (namedFile == null)
			throw new IllegalArgumentException("input file parameter is null");
		Grammar grammar = null;
		// grammar stays null only if createGrammar fails. Its IOException passes straight out, and
		// a runtime failure there reaches catches that do not use grammar.
		try {
			grammar = createGrammar(domain, namedFile);
			Grammar.configFile_return result = grammar.configFile();
			CommonTree tree = result.getTree();
			// Every successful parse prints the tree's descendants to standard output.
			printTree(tree, 0);
			return domain;
		} catch (ZoneParseException e) {
			String hdr = grammar.getErrorHeader(e);
			String msg = e.getMessage();
			throw new DomainException(hdr + " " + msg, e);
		} catch (RecognitionException e) {
			String hdr = grammar.getErrorHeader(e);
			String msg = grammar.getErrorMessage(e, grammar.getTokenNames());
			throw new DomainException(hdr + " "
				+ msg, e);
		} catch (IllegalArgumentException re) {
			// This catch must stay ahead of the RuntimeException catch, which it narrows. On this
			// path the exception is wrapped without printing a stack trace.
			throw new DomainException(re.getClass().getName() + " : " + re.getMessage(), re);
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw new DomainException(re.getClass().getName() + " : " + re.getMessage(), re);
		}
	}

	/**
	 * The FileReader decodes with the platform default charset.
	 */
	private static Grammar createGrammar(Domain domain, File namedFile) throws IOException {
		ANTLRReaderStream rs = new ANTLRReaderStream(new FileReader(namedFile));
		GrammarLexer lex = new GrammarLexer(rs);
		lex.setFile(namedFile);
		TokenRewriteStream tokens = new TokenRewriteStream(lex);
		Grammar grammar = new Grammar(tokens);
		// The parse stores its results in this Domain, and parseFile then returns the same object.
		grammar.setDomain(domain);
		return grammar;
	}

	/**
	 * Create a {@link BlockStatement} from the input string
	 * @param statement
	 *            the statement text to parse
	 * @return a {@link BlockStatement}
	 * @throws DomainException
	 *             if the ANTLR parser encounters an exception or some other
	 *             exception occurs
	 */
	public static BlockStatement parseStatement(String statement)	throws DomainException {
		Grammar grammar = null;
		BlockStatement block = new BlockStatement();
		try {
			grammar = createStatementGrammar(statement);
			// File mode is switched off before parsing. No Domain is set here; results go into
			// block instead. An IllegalArgumentException takes the generic path and prints a stack
			// trace.
			grammar.setFileMode(false);
			grammar.statementList(block);
			return block;
		} catch (ZoneParseException e) {
			String hdr = grammar.getErrorHeader(e);
			String msg = e.getMessage();
			throw new DomainException(hdr + " " + msg, e);
		} catch (RecognitionException e) {
			String hdr = grammar.getErrorHeader(e);
			String msg = grammar.getErrorMessage(e, grammar.getTokenNames());
			throw new DomainException(hdr + " "	+ msg, e);
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw new DomainException(re.getClass().getName() + " : " + re.getMessage(), re);
		}
	}

	/**
	 * Unlike createGrammar, this attaches no file to the lexer.
	 */
	private static Grammar createStatementGrammar(String input) {
		ANTLRStringStream rs = new ANTLRStringStream(input);
		GrammarLexer lex = new GrammarLexer(rs);
		TokenRewriteStream tokens = new TokenRewriteStream(lex);
		return new Grammar(tokens);
	}

	/**
	 * Print the children of the tree to standard output, indented by depth.
	 */
	public static void printTree(CommonTree tree, int indent) {
		if (tree != null) {
			// The argument sets the buffer's capacity, not its length. The prefix is three spaces
			// per level, so an indent of 2 gives six spaces.
			StringBuffer sb = new StringBuffer(indent);
			for (int i = 0; i < indent; i++)
				sb = sb.append("   ");
            // The root itself is never printed, only its descendants, each one level deeper. A
            // null tree prints nothing.
            for (int i = 0; i < tree.getChildCount(); i++) {
                System.out.println(sb.toString() + tree.getChild(i).toString());
                printTree((CommonTree) tree.getChild(i), indent+1);
            }
		}
	}
	
}
