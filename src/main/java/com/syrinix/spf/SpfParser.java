/*
 * Parses a tokenized SPF record with the ANTLR 3 runtime. It builds a tree of the record's tokens
 * and sets the allow-all or deny-all flag on an SpfRecord as a side effect. parseRecord is the
 * entry point: it reads the version token, then loops over terms. parseTerm hands each term to
 * parseDirective or parseModifier, which choose a rule from one or two tokens of lookahead. Every
 * rule catches its own RecognitionException, stores it with reportError, skips tokens and returns
 * an error node, so parsing goes on; parseRecord then throws the first stored error. setRecord
 * must be called before any input holding a +all or -all term is parsed.
 */
package com.syrinix.spf;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.ParserRuleReturnScope;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import org.antlr.runtime.tree.TreeAdaptor;
import org.apache.log4j.Logger;

public class SpfParser extends Parser {
	/**
	 * Indexed by token type, so each name sits at its constant's value: index 14 is 'v=spf1'
	 * (SPF_VERSION) and index 23 is '+' (PLUS). Entries 0 to 3 are the runtime's reserved types. A
	 * new token needs its name inserted at the matching index.
	 */
	public static final String[] tokenNames = {"<invalid>", 
		"<EOR>", "<DOWN>", "<UP>", "DOMAIN_SPEC", "IP4CIDR", "IP4_ADDRESS", "DIGIT", "ALPHA", "HOSTNAME_PART", "IDLETTER", "LET_DIG_HYP", 
		"EOL", "WS", "'v=spf1'", "'all'", "'include'", "':'", "'a'", "'mx'", "'ptr'", "'ip4'", 
		"'exists'", "'+'", "'-'", "'?'", "'~'", "'redirect'", "'='", "'exp'", "'_'", "'.'"
	};
	
	/**
	 * Token type numbers shared with the lexer. Several rules test ranges of them, for example
	 * PLUS to TILDE for the qualifiers, so renumbering means checking those tests as well.
	 */
	public static final int EOF = -1;
	/**
	 * The literal tokens run from 14 to 31 in tokenNames order. The rules rely on this order, for
	 * example on '+', '-', '?' and '~' forming the block 23 to 26 and on 'a' through 'redirect'
	 * forming 18 to 27.
	 */
	public static final int SPF_VERSION = 14;
    public static final int ALL = 15;
    public static final int INCLUDE = 16;
    public static final int COLON = 17;
    public static final int A = 18;
    public static final int MX = 19;
    public static final int PTR = 20;
    public static final int IP4 = 21;
    public static final int EXISTS = 22;
    public static final int PLUS = 23;
    public static final int MINUS = 24;
    public static final int QUESTION = 25;
    public static final int TILDE = 26;
    public static final int REDIRECT = 27;
    public static final int EQUALS = 28;
    public static final int EXP = 29;
    public static final int UNDERSCORE = 30;
    public static final int DOT = 31;
	/**
	 * Types 4 to 13 are the named lexer tokens. Of these, only DOMAIN_SPEC, IP4CIDR, IP4_ADDRESS,
	 * DIGIT and ALPHA are tested or matched by the rules below.
	 */
	public static final int DOMAIN_SPEC = 4;
	public static final int IP4CIDR = 5;
	public static final int IP4_ADDRESS = 6;
	public static final int DIGIT = 7;
	public static final int ALPHA = 8;
	public static final int HOSTNAME_PART = 9;
	public static final int IDLETTER = 10;
	public static final int LET_DIG_HYP = 11;
	public static final int EOL = 12;
	public static final int WS = 13;
	
	public SpfParser(TokenStream input) {
		// Starts with fresh shared state (follow stack and error flags). The two-argument form
		// lets a caller supply its own state object.
		this(input, new RecognizerSharedState());
	}

	public SpfParser(TokenStream input, RecognizerSharedState state) {
		super(input, state);
	}

	/**
	 * Every rule creates and links its nodes through this adaptor. Replacing it with
	 * setTreeAdaptor changes the node type of trees built by later calls.
	 */
	protected TreeAdaptor treeAdaptor = new CommonTreeAdaptor();

	public void setTreeAdaptor(TreeAdaptor adaptor) {
		this.treeAdaptor = adaptor;
	}

	public TreeAdaptor getTreeAdaptor() {
		return treeAdaptor;
	}

	public String[] getTokenNames() {
		return tokenNames;
	}

	public String getGrammarFileName() {
		// Returns a fixed path string; no rule in this class reads it.
		return "C:\\dev\\java\\projects\\DnsSwingEditor\\BindModel\\src\\main\\antlr3\\com\\acmesoft\\spfparser\\SpfGrammar.g";
	}
	
	/**
	 * Each directive rule writes one debug line after all its tokens matched. The redirect, exp
	 * and unknown modifier rules write none.
	 */
	private static Logger LOG = Logger.getLogger(SpfParser.class);
	
	/**
	 * Only parseAll writes to this, and only when an 'all' term carries a '+' or '-' qualifier. It
	 * must be set before such input is parsed, because parseAll calls it without a null check and
	 * a null record would raise a NullPointerException.
	 */
	private SpfRecord record;
	
	/**
	 * Swapping the record between parses sends the flags of later 'all' terms to the new object.
	 * Flags already set on the old one stay there.
	 */
	public void setRecord(SpfRecord spfRecord) {
		this.record = spfRecord;
	}
	
	// Fail on a mismatched token instead of attempting recovery
	protected void mismatch(IntStream input, int ttype, BitSet follow) throws RecognitionException {
        // Raises the exception for the expected type ttype at the current input position without
        // consuming anything. The follow set is ignored.
        throw new MismatchedTokenException(ttype, input);
    }

    // The rules recover from an error and go on: keep the first one for parseRecord to throw
    private RecognitionException error;

    /**
     * Stores the first error and drops every later one, so parseRecord throws the earliest problem
     * even though the rules keep going. This override only stores the error; it prints nothing.
     */
    public void reportError(RecognitionException e) {
        if (error == null) {
            error = e;
        }
    }

    // Propagate set mismatches instead of recovering
    public Object recoverFromMismatchedSet(IntStream input, RecognitionException e, BitSet follow) throws RecognitionException {
        // Rethrows the same exception unchanged; the follow set is not consulted.
        throw e;
    }

	/**
	 * Result of parseRecord. start and stop, inherited from ParserRuleReturnScope, are the first
	 * and last tokens covered. tree is the built node, or an error node if the rule itself failed.
	 */
	public static class SpfReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	/**
	 * Parses one record: the version token followed by zero or more terms. The rules recover from
	 * errors inside, then this throws the first one.
	 */
	public final SpfReturn parseRecord() throws RecognitionException {
		// start is taken before anything is consumed, so both the normal path and the error path
		// span from the record's first token.
		SpfReturn retval = new SpfReturn();
		retval.start = input.LT(1);

		Object root_0 = null;

		VersionReturn version1 = null;

		TermReturn term2 = null;

		try {
			// A nil root collects the version and every term as siblings. rulePostProcessing later
			// unwraps it when it holds a single child, so a record with no terms yields the
			// version node itself.
			root_0 = (Object) treeAdaptor.nil();

			// pushFollow puts the tokens that may follow this call on the shared follow stack,
			// which recovery reads. The state._fsp-- after the call pops that entry. Leaving
			// either out would unbalance the stack for every later rule.
			pushFollow(FOLLOW_version_in_spf);
			// If the first token is not 'v=spf1', parseVersion stores the error and returns an
			// error node. Parsing still goes on to the terms, and the error surfaces only at the
			// end of this method.
			version1 = parseVersion();
			state._fsp--;

			treeAdaptor.addChild(root_0, version1.getTree());
			loop1: while (true) {
				int alt1 = 2;
				// LA(1) only peeks at the next token type; nothing is consumed until a term rule
				// matches.
				int LA1_0 = input.LA(1);
				// Tokens that can start a term: ALPHA, 'all' and 'include' (15-16), 'a' through
				// 'redirect' (18-27, which includes the four qualifiers), and 'exp' (29). For
				// "v=spf1 -all" the next type is MINUS (24), which lies in 18-27, so a term is
				// parsed. ':' (17) and '=' (28) fall outside the set and end the loop.
				if (LA1_0 == ALPHA || (LA1_0 >= ALL && LA1_0 <= INCLUDE) || (LA1_0 >= A && LA1_0 <= REDIRECT) || LA1_0 == EXP) {
					alt1 = 1;
				}
				switch (alt1) {
					case 1: {
						pushFollow(FOLLOW_term_in_spf);
						term2 = parseTerm();
						state._fsp--;

						// Each term's tree is added after the version node, in input order.
						treeAdaptor.addChild(root_0, term2.getTree());
					} break;
					default:
						// The loop ends on the first token that cannot start a term, EOF included.
						// Nothing after that point is matched or checked, so any remaining tokens
						// are left unread without an error.
						break loop1;
				}
			}

			// LT(-1) is the last token consumed, which marks the end of the record's span.
			retval.stop = input.LT(-1);

			// rulePostProcessing unwraps a nil root that holds one child. setTokenBoundaries
			// records the start and stop token indexes on the result tree. Every rule below ends
			// with the same pair of calls.
			retval.tree = (Object) treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);
		} catch (RecognitionException re) {
			reportError(re);
			// recover skips tokens until one in the follow sets on the stack. When the error
			// repeats at the same position it first consumes one token, so it cannot stall on the
			// same token.
			recover(input, re);
			// The error node spans from the record's first token to the last token recover
			// consumed.
			retval.tree = (Object) treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		} finally {
		}
		// The rules below have already recovered from their own errors, so a failure anywhere in
		// the record reaches the caller here. The tree built so far is not returned when this
		// throws.
		if (error != null) {
			throw error;
		}
		return retval;
	}

	public static class VersionReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	/**
	 * Accepts exactly one 'v=spf1' token; nothing in this rule is optional. A mismatch raised as a
	 * RecognitionException is caught below and stored for parseRecord to throw.
	 */
	public final VersionReturn parseVersion() throws RecognitionException {
		VersionReturn retval = new VersionReturn();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token string_literal3 = null;

		Object string_literal3_tree = null;

		try {
			root_0 = (Object) treeAdaptor.nil();

			string_literal3 = (Token) match(input, SPF_VERSION, FOLLOW_SPF_VERSION_in_version);
			string_literal3_tree = (Object) treeAdaptor.create(string_literal3);
			treeAdaptor.addChild(root_0, string_literal3_tree);
			retval.stop = input.LT(-1);

			retval.tree = (Object) treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.tree = (Object) treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		} finally {
		}
		return retval;
	}

	public static class TermReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	/**
	 * A term is either a directive or a modifier, and the first token alone tells them apart.
	 */
	public final TermReturn parseTerm() throws RecognitionException {
		TermReturn retval = new TermReturn();
		retval.start = input.LT(1);

		Object root_0 = null;

		DirectiveReturn directive4 = null;

		ModifierReturn modifier5 = null;

		try {
			root_0 = (Object) treeAdaptor.nil();

			int alt2 = 2;
			int LA2_0 = input.LA(1);
			// Directives start with 'all' or 'include' (15-16), or with 'a' through '~' (18-26),
			// which includes the qualifiers, so "+mx" comes here through PLUS. Modifiers start
			// with ALPHA, 'redirect' or 'exp'. parseRecord's loop admits exactly these tokens, so
			// from that loop the else branch below is never reached.
			if ((LA2_0 >= ALL && LA2_0 <= INCLUDE) || (LA2_0 >= A && LA2_0 <= TILDE)) {
				alt2 = 1;
			} else if (LA2_0 == ALPHA || LA2_0 == REDIRECT || LA2_0 == EXP) {
				alt2 = 2;
			} else {
				NoViableAltException nvae = new NoViableAltException("", 2, 0, input);
				throw nvae;
			}
			switch (alt2) {
				case 1: {
					pushFollow(FOLLOW_directive_in_term);
					directive4 = parseDirective();
					state._fsp--;

					treeAdaptor.addChild(root_0, directive4.getTree());
				} break;
				case 2: {
					pushFollow(FOLLOW_modifier_in_term);
					modifier5 = parseModifier();
					state._fsp--;

					treeAdaptor.addChild(root_0, modifier5.getTree());
				} break;
			}
			retval.stop = input.LT(-1);

			retval.tree = (Object) treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.tree = (Object) treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		} finally {
		}
		return retval;
	}

	public static class DirectiveReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	/**
	 * Chooses among seven directive rules. The optional qualifier is consumed inside the chosen
	 * rule, not here.
	 */
	public final DirectiveReturn parseDirective() throws RecognitionException {
		DirectiveReturn retval = new DirectiveReturn();
		retval.start = input.LT(1);

		Object root_0 = null;

		AllReturn all6 = null;

		IncludeReturn include7 = null;

		ARecordReturn a8 = null;

		MxReturn mx9 = null;

		PtrReturn ptr10 = null;

		Ip4Return ip411 = null;

		ExistsReturn exists12 = null;

		try {
			root_0 = (Object) treeAdaptor.nil();

			// Every path through the switch either assigns alt3 or throws, so its starting value
			// is never used.
			int alt3 = 7;
			// Worked case: for "~mx", LA(1) is TILDE, so the qualifier branch reads LA(2), which
			// is MX, and alt3 becomes 4.
			switch (input.LA(1)) {
				case ALL: {
					alt3 = 1;
				} break;
				case INCLUDE: {
					alt3 = 2;
				} break;
				case A: {
					alt3 = 3;
				} break;
				case MX: {
					alt3 = 4;
				} break;
				case PTR: {
					alt3 = 5;
				} break;
				case IP4: {
					alt3 = 6;
				} break;
				case EXISTS: {
					alt3 = 7;
				} break;
				case PLUS:
				case MINUS:
				case QUESTION:
				case TILDE: {
					// a qualifier is present, decide on the following token
					switch (input.LA(2)) {
						case ALL: {
							alt3 = 1;
						} break;
						case INCLUDE: {
							alt3 = 2;
						} break;
						case A: {
							alt3 = 3;
						} break;
						case MX: {
							alt3 = 4;
						} break;
						case PTR: {
							alt3 = 5;
						} break;
						case IP4: {
							alt3 = 6;
						} break;
					// 'exists' has no case here, so "+exists" or "-exists" fails with
					// NoViableAltException; parseExists takes no qualifier.
					default:
						NoViableAltException nvae = new NoViableAltException("", 3, 1, input);
						throw nvae;
					}
				} break;
				default:
					// Any other first token has no directive rule and fails here, for example
					// ALPHA when this method is called directly.
					NoViableAltException nvae = new NoViableAltException("", 3, 0, input);
					throw nvae;
			}
			switch (alt3) {
				case 1: {
					pushFollow(FOLLOW_all_in_directive);
					all6 = parseAll();
					state._fsp--;

					treeAdaptor.addChild(root_0, all6.getTree());
				} break;
				case 2: {
					pushFollow(FOLLOW_include_in_directive);
					include7 = parseInclude();
					state._fsp--;

					treeAdaptor.addChild(root_0, include7.getTree());
				} break;
				case 3: {
					pushFollow(FOLLOW_a_in_directive);
					a8 = parseA();
					state._fsp--;

					treeAdaptor.addChild(root_0, a8.getTree());
				} break;
				case 4: {
					pushFollow(FOLLOW_mx_in_directive);
					mx9 = parseMx();
					state._fsp--;

					treeAdaptor.addChild(root_0, mx9.getTree());
				} break;
				case 5: {
					pushFollow(FOLLOW_ptr_in_directive);
					ptr10 = parsePtr();
					state._fsp--;

					treeAdaptor.addChild(root_0, ptr10.getTree());
				} break;
				case 6: {
					pushFollow(FOLLOW_ip4_in_directive);
					ip411 = parseIp4();
					state._fsp--;

					treeAdaptor.addChild(root_0, ip411.getTree());
				} break;
				case 7: {
					pushFollow(FOLLOW_exists_in_directive);
					exists12 = parseExists();
					state._fsp--;

					treeAdaptor.addChild(root_0, exists12.getTree());
				} break;
			}
			retval.stop = input.LT(-1);

			retval.tree = (Object) treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.tree = (Object) treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		} finally {
		}
		return retval;
	}

	public static class AllReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	/**
	 * The only rule that writes to the record.
	 */
	public final AllReturn parseAll() throws RecognitionException {
		AllReturn retval = new AllReturn();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token string_literal13 = null;
		QualifierReturn qual = null;

		Object string_literal13_tree = null;

		try {
			root_0 = (Object) treeAdaptor.nil();

			int alt4 = 2;
			int LA4_0 = input.LA(1);
			// An optional qualifier, any of '+', '-', '?' or '~' (23-26), before 'all' becomes its
			// own child node.
			if ((LA4_0 >= PLUS && LA4_0 <= TILDE)) {
				alt4 = 1;
			}
			switch (alt4) {
				case 1: {
					pushFollow(FOLLOW_qualifier_in_all);
					qual = parseQualifier();
					state._fsp--;

					treeAdaptor.addChild(root_0, qual.getTree());
				} break;
			}
			string_literal13 = (Token) match(input, ALL, FOLLOW_ALL_in_all);
			string_literal13_tree = (Object) treeAdaptor.create(string_literal13);
			treeAdaptor.addChild(root_0, string_literal13_tree);
			// This point is reached only when 'all' matched; a failed match jumps to the catch, so
			// a malformed term leaves the record's flags untouched.
			LOG.debug("'all' record found");
		    if(qual != null) {
		        // The qualifier's text is read back from the token stream between its start and
		        // stop tokens. "-all" yields "-" and sets deny-all; "+all" yields "+" and sets
		        // allow-all; "?all", "~all" and a bare "all" change neither flag.
		        if(input.toString(qual.start,qual.stop).equals("-")) {
		        	record.setDenyAll(true);
		        } else if(input.toString(qual.start,qual.stop).equals("+")) {
		        	record.setAllowAll(true);
		        }
		    }
			retval.stop = input.LT(-1);

			retval.tree = (Object) treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.tree = (Object) treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		} finally {
		}
		return retval;
	}

	public static class IncludeReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	public final IncludeReturn parseInclude() throws RecognitionException {
		IncludeReturn retval = new IncludeReturn();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token string_literal15 = null;
		Token char_literal16 = null;
		Token DOMAIN_SPEC17 = null;
		QualifierReturn qualifier14 = null;

		Object string_literal15_tree = null;
		Object char_literal16_tree = null;
		Object DOMAIN_SPEC17_tree = null;

		try {
			root_0 = (Object) treeAdaptor.nil();

			int alt5 = 2;
			int LA5_0 = input.LA(1);
			if ((LA5_0 >= PLUS && LA5_0 <= TILDE)) {
				alt5 = 1;
			}
			switch (alt5) {
				case 1: {
					pushFollow(FOLLOW_qualifier_in_include);
					qualifier14 = parseQualifier();
					state._fsp--;

					treeAdaptor.addChild(root_0, qualifier14.getTree());
				} break;
			}
			// 'include' must be followed by ':' and a DOMAIN_SPEC. Unlike 'a', 'mx' and 'ptr', the
			// domain part is required here.
			string_literal15 = (Token)match(input, INCLUDE, FOLLOW_INCLUDE_in_include);
			string_literal15_tree = (Object) treeAdaptor.create(string_literal15);
			treeAdaptor.addChild(root_0, string_literal15_tree);
			char_literal16 = (Token) match(input, COLON, FOLLOW_COLON_in_include);
			char_literal16_tree = (Object) treeAdaptor.create(char_literal16);
			treeAdaptor.addChild(root_0, char_literal16_tree);
			DOMAIN_SPEC17 = (Token) match(input, DOMAIN_SPEC, FOLLOW_DOMAIN_SPEC_in_include);
			DOMAIN_SPEC17_tree = (Object) treeAdaptor.create(DOMAIN_SPEC17);
			treeAdaptor.addChild(root_0, DOMAIN_SPEC17_tree);
			// The included domain goes only into the tree; the record is not updated for this
			// term.
			LOG.debug("'include' record found");
			retval.stop = input.LT(-1);

			retval.tree = (Object) treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.tree = (Object) treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		} finally {
		}
		return retval;

	}

	public static class ARecordReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	public final ARecordReturn parseA() throws RecognitionException {
		ARecordReturn retval = new ARecordReturn();
		retval.start = input.LT(1);
		Object root_0 = null;

		Token char_literal19=null;
		Token char_literal20=null;
		Token DOMAIN_SPEC21=null;
		Token IP4CIDR22=null;
		QualifierReturn qualifier18 = null;

		Object char_literal19_tree=null;
		Object char_literal20_tree=null;
		Object DOMAIN_SPEC21_tree=null;
		Object IP4CIDR22_tree=null;

		try {
			root_0 = (Object)treeAdaptor.nil();

			int alt6=2;
			int LA6_0 = input.LA(1);
			if ( ((LA6_0>=PLUS && LA6_0<=TILDE)) ) {
				alt6=1;
			}
			switch (alt6) {
				case 1:
					{
					pushFollow(FOLLOW_qualifier_in_a);
					qualifier18=parseQualifier();
					state._fsp--;

					treeAdaptor.addChild(root_0, qualifier18.getTree());

					}
					break;

			}

			// After the optional qualifier, 'a' takes an optional ":" DOMAIN_SPEC and then an
			// optional IP4CIDR, each chosen by one token of lookahead. A COLON DOMAIN_SPEC IP4CIDR
			// uses both parts, A IP4CIDR skips the domain, and a bare A uses neither.
			char_literal19=(Token)match(input,A,FOLLOW_A_in_a);
			char_literal19_tree = (Object)treeAdaptor.create(char_literal19);
			treeAdaptor.addChild(root_0, char_literal19_tree);

			int alt7=2;
			int LA7_0 = input.LA(1);
			// The colon decides: once ':' is seen, a DOMAIN_SPEC is required, so A COLON IP4CIDR
			// is an error and not a bare 'a' followed by a CIDR.
			if ( (LA7_0==COLON) ) {
				alt7=1;
			}
			switch (alt7) {
				case 1:
					{
					char_literal20=(Token)match(input,COLON,FOLLOW_COLON_in_a);
					char_literal20_tree = (Object)treeAdaptor.create(char_literal20);
					treeAdaptor.addChild(root_0, char_literal20_tree);

					DOMAIN_SPEC21=(Token)match(input,DOMAIN_SPEC,FOLLOW_DOMAIN_SPEC_in_a);
					DOMAIN_SPEC21_tree = (Object)treeAdaptor.create(DOMAIN_SPEC21);
					treeAdaptor.addChild(root_0, DOMAIN_SPEC21_tree);

					}
					break;

			}

			int alt8=2;
			int LA8_0 = input.LA(1);
			// This is tested after the domain part, so the CIDR suffix may follow either 'a'
			// itself or its domain.
			if ( (LA8_0==IP4CIDR) ) {
				alt8=1;
			}
			switch (alt8) {
				case 1:
					{
					IP4CIDR22=(Token)match(input,IP4CIDR,FOLLOW_IP4CIDR_in_a);
					IP4CIDR22_tree = (Object)treeAdaptor.create(IP4CIDR22);
					treeAdaptor.addChild(root_0, IP4CIDR22_tree);

					}
					break;

			}
			LOG.debug("'a' record found");

			retval.stop = input.LT(-1);

			retval.tree = (Object)treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		finally {
		}
		return retval;
	}

	public static class MxReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	public final MxReturn parseMx() throws RecognitionException {
		MxReturn retval = new MxReturn();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token string_literal24=null;
		Token char_literal25=null;
		Token DOMAIN_SPEC26=null;
		Token IP4CIDR27=null;
		QualifierReturn qualifier23 = null;


		Object string_literal24_tree=null;
		Object char_literal25_tree=null;
		Object DOMAIN_SPEC26_tree=null;
		Object IP4CIDR27_tree=null;

		try {
			root_0 = (Object)treeAdaptor.nil();

			int alt9=2;
			int LA9_0 = input.LA(1);
			if ( ((LA9_0>=PLUS && LA9_0<=TILDE)) ) {
				alt9=1;
			}
			switch (alt9) {
				case 1:
					{
					pushFollow(FOLLOW_qualifier_in_mx);
					qualifier23=parseQualifier();
					state._fsp--;

					treeAdaptor.addChild(root_0, qualifier23.getTree());

					}
					break;

			}

			// Same shape as parseA: optional qualifier, 'mx', optional ':' DOMAIN_SPEC, then
			// optional IP4CIDR, each optional part chosen on one token.
			string_literal24=(Token)match(input,MX,FOLLOW_MX_in_mx);
			string_literal24_tree = (Object)treeAdaptor.create(string_literal24);
			treeAdaptor.addChild(root_0, string_literal24_tree);

			int alt10=2;
			int LA10_0 = input.LA(1);
			if ( (LA10_0==COLON) ) {
				alt10=1;
			}
			switch (alt10) {
				case 1:
					{
					char_literal25=(Token)match(input,COLON,FOLLOW_COLON_in_mx);
					char_literal25_tree = (Object)treeAdaptor.create(char_literal25);
					treeAdaptor.addChild(root_0, char_literal25_tree);

					DOMAIN_SPEC26=(Token)match(input,DOMAIN_SPEC,FOLLOW_DOMAIN_SPEC_in_mx);
					DOMAIN_SPEC26_tree = (Object)treeAdaptor.create(DOMAIN_SPEC26);
					treeAdaptor.addChild(root_0, DOMAIN_SPEC26_tree);

					}
					break;

			}

			int alt11=2;
			int LA11_0 = input.LA(1);
			if ( (LA11_0==IP4CIDR) ) {
				alt11=1;
			}
			switch (alt11) {
				case 1:
					{
					IP4CIDR27=(Token)match(input,IP4CIDR,FOLLOW_IP4CIDR_in_mx);
					IP4CIDR27_tree = (Object)treeAdaptor.create(IP4CIDR27);
					treeAdaptor.addChild(root_0, IP4CIDR27_tree);

					}
					break;

			}
			LOG.debug("'mx' record found");

			retval.stop = input.LT(-1);

			retval.tree = (Object)treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		finally {
		}
		return retval;
	}

	public static class PtrReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	public final PtrReturn parsePtr() throws RecognitionException {
		PtrReturn retval = new PtrReturn();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token string_literal29=null;
		Token char_literal30=null;
		Token DOMAIN_SPEC31=null;
		QualifierReturn qualifier28 = null;


		Object string_literal29_tree=null;
		Object char_literal30_tree=null;
		Object DOMAIN_SPEC31_tree=null;

		try {
			root_0 = (Object)treeAdaptor.nil();

			int alt12=2;
			int LA12_0 = input.LA(1);
			if ( ((LA12_0>=PLUS && LA12_0<=TILDE)) ) {
				alt12=1;
			}
			switch (alt12) {
				case 1:
					{
					pushFollow(FOLLOW_qualifier_in_ptr);
					qualifier28=parseQualifier();
					state._fsp--;

					treeAdaptor.addChild(root_0, qualifier28.getTree());

					}
					break;

			}

			// Unlike parseMx, 'ptr' has no CIDR suffix; only an optional ':' DOMAIN_SPEC follows.
			// An IP4CIDR token after 'ptr' ends the term, and parseRecord's loop then stops on it.
			string_literal29=(Token)match(input,PTR,FOLLOW_PTR_in_ptr);
			string_literal29_tree = (Object)treeAdaptor.create(string_literal29);
			treeAdaptor.addChild(root_0, string_literal29_tree);

			int alt13=2;
			int LA13_0 = input.LA(1);
			if ( (LA13_0==COLON) ) {
				alt13=1;
			}
			switch (alt13) {
				case 1:
					{
					char_literal30=(Token)match(input,COLON,FOLLOW_COLON_in_ptr);
					char_literal30_tree = (Object)treeAdaptor.create(char_literal30);
					treeAdaptor.addChild(root_0, char_literal30_tree);

					DOMAIN_SPEC31=(Token)match(input,DOMAIN_SPEC,FOLLOW_DOMAIN_SPEC_in_ptr);
					DOMAIN_SPEC31_tree = (Object)treeAdaptor.create(DOMAIN_SPEC31);
					treeAdaptor.addChild(root_0, DOMAIN_SPEC31_tree);

					}
					break;

			}
			LOG.debug("'ptr' record found");

			retval.stop = input.LT(-1);

			retval.tree = (Object)treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		finally {
		}
		return retval;
	}

	public static class Ip4Return extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	public final Ip4Return parseIp4() throws RecognitionException {
		Ip4Return retval = new Ip4Return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token string_literal33=null;
		Token char_literal34=null;
		Token IP4_ADDRESS35=null;
		Token IP4CIDR36=null;
		QualifierReturn qualifier32 = null;


		Object string_literal33_tree=null;
		Object char_literal34_tree=null;
		Object IP4_ADDRESS35_tree=null;
		Object IP4CIDR36_tree=null;

		try {
			root_0 = (Object)treeAdaptor.nil();

			int alt14=2;
			int LA14_0 = input.LA(1);
			if ( ((LA14_0>=PLUS && LA14_0<=TILDE)) ) {
				alt14=1;
			}
			switch (alt14) {
				case 1:
					{
					pushFollow(FOLLOW_qualifier_in_ip4);
					qualifier32=parseQualifier();
					state._fsp--;

					treeAdaptor.addChild(root_0, qualifier32.getTree());

					}
					break;

			}

			string_literal33=(Token)match(input,IP4,FOLLOW_IP4_in_ip4);
			string_literal33_tree = (Object)treeAdaptor.create(string_literal33);
			treeAdaptor.addChild(root_0, string_literal33_tree);

			// After 'ip4', both the colon and the IP4_ADDRESS are required; only the CIDR suffix
			// is optional. IP4 COLON IP4_ADDRESS and IP4 COLON IP4_ADDRESS IP4CIDR are both
			// accepted.
			char_literal34=(Token)match(input,COLON,FOLLOW_COLON_in_ip4);
			char_literal34_tree = (Object)treeAdaptor.create(char_literal34);
			treeAdaptor.addChild(root_0, char_literal34_tree);

			IP4_ADDRESS35=(Token)match(input,IP4_ADDRESS,FOLLOW_IP4_ADDRESS_in_ip4);
			IP4_ADDRESS35_tree = (Object)treeAdaptor.create(IP4_ADDRESS35);
			treeAdaptor.addChild(root_0, IP4_ADDRESS35_tree);

			int alt15=2;
			int LA15_0 = input.LA(1);
			if ( (LA15_0==IP4CIDR) ) {
				alt15=1;
			}
			switch (alt15) {
				case 1:
					{
					IP4CIDR36=(Token)match(input,IP4CIDR,FOLLOW_IP4CIDR_in_ip4);
					IP4CIDR36_tree = (Object)treeAdaptor.create(IP4CIDR36);
					treeAdaptor.addChild(root_0, IP4CIDR36_tree);

					}
					break;

			}
			LOG.debug("'ip4' record found");

			retval.stop = input.LT(-1);

			retval.tree = (Object)treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		finally {
		}
		return retval;
	}

	public static class ExistsReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	public final ExistsReturn parseExists() throws RecognitionException {
		ExistsReturn retval = new ExistsReturn();
		retval.start = input.LT(1);
		Object root_0 = null;

		Token string_literal37=null;
		Token char_literal38=null;
		Token DOMAIN_SPEC39=null;

		Object string_literal37_tree=null;
		Object char_literal38_tree=null;
		Object DOMAIN_SPEC39_tree=null;

		try {
			root_0 = (Object)treeAdaptor.nil();

			// There is no qualifier step: 'exists' is matched first, and parseDirective already
			// rejects a qualifier in front of it.
			string_literal37=(Token)match(input,EXISTS,FOLLOW_EXISTS_in_exists);
			string_literal37_tree = (Object)treeAdaptor.create(string_literal37);
			treeAdaptor.addChild(root_0, string_literal37_tree);

			char_literal38=(Token)match(input,COLON,FOLLOW_COLON_in_exists);
			char_literal38_tree = (Object)treeAdaptor.create(char_literal38);
			treeAdaptor.addChild(root_0, char_literal38_tree);

			DOMAIN_SPEC39=(Token)match(input,DOMAIN_SPEC,FOLLOW_DOMAIN_SPEC_in_exists);
			DOMAIN_SPEC39_tree = (Object)treeAdaptor.create(DOMAIN_SPEC39);
			treeAdaptor.addChild(root_0, DOMAIN_SPEC39_tree);
			LOG.debug("'exists' record found");

			retval.stop = input.LT(-1);

			retval.tree = (Object)treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		finally {
		}
		return retval;
	}

	public static class QualifierReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	/**
	 * Accepts exactly one qualifier token. Every caller tests the same 23 to 26 range first, so
	 * from those callers the else branch is not reached.
	 */
	public final QualifierReturn parseQualifier() throws RecognitionException {
		QualifierReturn retval = new QualifierReturn();
		retval.start = input.LT(1);
		Object root_0 = null;

		Token set40=null;

		Object set40_tree=null;

		try {
			root_0 = (Object)treeAdaptor.nil();

			set40=input.LT(1);
			if ( (input.LA(1)>=PLUS && input.LA(1)<=TILDE) ) {
				// The token is consumed by hand instead of through match, because any type in the
				// set is accepted. Clearing errorRecovery marks a successful match, as match
				// itself does.
				input.consume();
				treeAdaptor.addChild(root_0, (Object)treeAdaptor.create(set40));
				state.errorRecovery=false;
			}
			else {
				// This is thrown and caught within the same method, so the error is stored through
				// reportError and never goes through recoverFromMismatchedSet.
				MismatchedSetException mse = new MismatchedSetException(null,input);
				throw mse;
			}
			retval.stop = input.LT(-1);

			retval.tree = (Object)treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		finally {
		}
		return retval;
	}

	public static class ModifierReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	public final ModifierReturn parseModifier() throws RecognitionException {
		ModifierReturn retval = new ModifierReturn();
		retval.start = input.LT(1);
		Object root_0 = null;

		RedirectReturn redirect41 =null;
		ExplanationReturn explanation42 =null;
		UnknownModifierReturn unknownmodifier43 =null;


		try {
			// One token decides: 'redirect' goes to parseRedirect, 'exp' to parseExplanation, and
			// ALPHA to parseUnknownModifier for any other name=value pair.
			int alt16=3;
			switch ( input.LA(1) ) {
			case REDIRECT:
				{
				alt16=1;
				}
				break;
			case EXP:
				{
				alt16=2;
				}
				break;
			case ALPHA:
				{
				alt16=3;
				}
				break;
			default:
				NoViableAltException nvae =
					new NoViableAltException("", 16, 0, input);
				throw nvae;
			}
			switch (alt16) {
				case 1:
					{
					// Unlike the other rules, the nil root is created inside each case, so on
					// NoViableAltException root_0 stays null and only the error node from the
					// catch is returned.
					root_0 = (Object)treeAdaptor.nil();

					pushFollow(FOLLOW_redirect_in_modifier);
					redirect41=parseRedirect();
					state._fsp--;

					treeAdaptor.addChild(root_0, redirect41.getTree());

					}
					break;
				case 2:
					{
					root_0 = (Object)treeAdaptor.nil();

					pushFollow(FOLLOW_explanation_in_modifier);
					explanation42=parseExplanation();
					state._fsp--;

					treeAdaptor.addChild(root_0, explanation42.getTree());

					}
					break;
				case 3:
					{
					root_0 = (Object)treeAdaptor.nil();

					pushFollow(FOLLOW_unknownModifier_in_modifier);
					unknownmodifier43=parseUnknownModifier();
					state._fsp--;

					treeAdaptor.addChild(root_0, unknownmodifier43.getTree());

					}
					break;

			}
			retval.stop = input.LT(-1);

			retval.tree = (Object)treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		finally {
		}
		return retval;
	}

	public static class RedirectReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	public final RedirectReturn parseRedirect() throws RecognitionException {
		RedirectReturn retval = new RedirectReturn();
		retval.start = input.LT(1);
		Object root_0 = null;

		Token string_literal44=null;
		Token char_literal45=null;
		Token DOMAIN_SPEC46=null;

		Object string_literal44_tree=null;
		Object char_literal45_tree=null;
		Object DOMAIN_SPEC46_tree=null;

		try {
			root_0 = (Object)treeAdaptor.nil();

			// Takes exactly three tokens: 'redirect', '=' and DOMAIN_SPEC. The target stays in the
			// tree only; no record field is set.
			string_literal44=(Token)match(input,REDIRECT,FOLLOW_REDIRECT_in_redirect);
			string_literal44_tree = (Object)treeAdaptor.create(string_literal44);
			treeAdaptor.addChild(root_0, string_literal44_tree);

			char_literal45=(Token)match(input,EQUALS,FOLLOW_EQUALS_in_redirect);
			char_literal45_tree = (Object)treeAdaptor.create(char_literal45);
			treeAdaptor.addChild(root_0, char_literal45_tree);

			DOMAIN_SPEC46=(Token)match(input,DOMAIN_SPEC,FOLLOW_DOMAIN_SPEC_in_redirect);
			DOMAIN_SPEC46_tree = (Object)treeAdaptor.create(DOMAIN_SPEC46);
			treeAdaptor.addChild(root_0, DOMAIN_SPEC46_tree);

			retval.stop = input.LT(-1);

			retval.tree = (Object)treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		finally {
		}
		return retval;
	}

	public static class ExplanationReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	public final ExplanationReturn parseExplanation() throws RecognitionException {
		ExplanationReturn retval = new ExplanationReturn();
		retval.start = input.LT(1);
		Object root_0 = null;

		Token string_literal47=null;
		Token char_literal48=null;
		Token DOMAIN_SPEC49=null;

		Object string_literal47_tree=null;
		Object char_literal48_tree=null;
		Object DOMAIN_SPEC49_tree=null;

		try {
			root_0 = (Object)treeAdaptor.nil();

			// Same three-token shape as parseRedirect, with 'exp' first: 'exp', '=', DOMAIN_SPEC.
			// Nothing is logged or written to the record.
			string_literal47=(Token)match(input,EXP,FOLLOW_EXP_in_explanation);
			string_literal47_tree = (Object)treeAdaptor.create(string_literal47);
			treeAdaptor.addChild(root_0, string_literal47_tree);

			char_literal48=(Token)match(input,EQUALS,FOLLOW_EQUALS_in_explanation);
			char_literal48_tree = (Object)treeAdaptor.create(char_literal48);
			treeAdaptor.addChild(root_0, char_literal48_tree);

			DOMAIN_SPEC49=(Token)match(input,DOMAIN_SPEC,FOLLOW_DOMAIN_SPEC_in_explanation);
			DOMAIN_SPEC49_tree = (Object)treeAdaptor.create(DOMAIN_SPEC49);
			treeAdaptor.addChild(root_0, DOMAIN_SPEC49_tree);

			retval.stop = input.LT(-1);

			retval.tree = (Object)treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		finally {
		}
		return retval;
	}

	public static class UnknownModifierReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	public final UnknownModifierReturn parseUnknownModifier() throws RecognitionException {
		UnknownModifierReturn retval = new UnknownModifierReturn();
		retval.start = input.LT(1);
		Object root_0 = null;

		Token char_literal51=null;
		Token DOMAIN_SPEC52=null;
		NameReturn name50 = null;


		Object char_literal51_tree=null;
		Object DOMAIN_SPEC52_tree=null;

		try {
			root_0 = (Object)treeAdaptor.nil();

			// The name comes first and must be followed by '=' and a DOMAIN_SPEC. parseModifier
			// sends only ALPHA-led input here, since 'redirect' and 'exp' have their own token
			// types.
			pushFollow(FOLLOW_name_in_unknownModifier);
			name50=parseName();
			state._fsp--;

			treeAdaptor.addChild(root_0, name50.getTree());

			char_literal51=(Token)match(input,EQUALS,FOLLOW_EQUALS_in_unknownModifier);
			char_literal51_tree = (Object)treeAdaptor.create(char_literal51);
			treeAdaptor.addChild(root_0, char_literal51_tree);

			DOMAIN_SPEC52=(Token)match(input,DOMAIN_SPEC,FOLLOW_DOMAIN_SPEC_in_unknownModifier);
			DOMAIN_SPEC52_tree = (Object)treeAdaptor.create(DOMAIN_SPEC52);
			treeAdaptor.addChild(root_0, DOMAIN_SPEC52_tree);

			retval.stop = input.LT(-1);

			retval.tree = (Object)treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		finally {
		}
		return retval;
	}

	public static class NameReturn extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	public final NameReturn parseName() throws RecognitionException {
		NameReturn retval = new NameReturn();
		retval.start = input.LT(1);
		Object root_0 = null;

		Token ALPHA53=null;
		Token set54=null;

		Object ALPHA53_tree=null;
		Object set54_tree=null;

		try {
			root_0 = (Object)treeAdaptor.nil();

			// A name starts with an ALPHA token, then takes any number of DIGIT, ALPHA, '-', '_'
			// or '.' tokens, each as its own child node. Worked case: ALPHA DIGIT '.' ALPHA '='
			// gives four children and stops at '='.
			ALPHA53=(Token)match(input,ALPHA,FOLLOW_ALPHA_in_name);
			ALPHA53_tree = (Object)treeAdaptor.create(ALPHA53);
			treeAdaptor.addChild(root_0, ALPHA53_tree);

			loop17:
			while (true) {
				int alt17=2;
				int LA17_0 = input.LA(1);
				// The test covers DIGIT (7), ALPHA (8), MINUS (24) and UNDERSCORE to DOT (30-31).
				// The inner check repeats it with DIGIT to ALPHA written as a range, so the
				// MismatchedSetException below is not reached from this loop.
				if ( (LA17_0==DIGIT||LA17_0==ALPHA||LA17_0==MINUS||(LA17_0>=UNDERSCORE && LA17_0<=DOT)) ) {
					alt17=1;
				}

				switch (alt17) {
				case 1:
					{
					set54=input.LT(1);
					if ( (input.LA(1)>=DIGIT && input.LA(1)<=ALPHA)||input.LA(1)==MINUS||(input.LA(1)>=UNDERSCORE && input.LA(1)<=DOT) ) {
						input.consume();
						treeAdaptor.addChild(root_0, (Object)treeAdaptor.create(set54));
						state.errorRecovery=false;
					}
					else {
						MismatchedSetException mse = new MismatchedSetException(null,input);
						throw mse;
					}
					}
					break;

				default :
					break loop17;
				}
			}

			retval.stop = input.LT(-1);

			retval.tree = (Object)treeAdaptor.rulePostProcessing(root_0);
			treeAdaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (RecognitionException re) {
			reportError(re);
			recover(input,re);
			retval.tree = (Object)treeAdaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		finally {
		}
		return retval;
	}

	/**
	 * Follow sets with one bit per token type, passed to match and pushFollow so recovery knows
	 * where it may resume. They must be rebuilt whenever the token numbers or the rules change, or
	 * recovery will resync on the wrong tokens.
	 */
	public static final BitSet FOLLOW_version_in_spf = new BitSet(new long[]{0x000000002FFD8102L});
	public static final BitSet FOLLOW_term_in_spf = new BitSet(new long[]{0x000000002FFD8102L});
	public static final BitSet FOLLOW_SPF_VERSION_in_version = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_directive_in_term = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_modifier_in_term = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_all_in_directive = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_include_in_directive = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_a_in_directive = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_mx_in_directive = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_ptr_in_directive = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_ip4_in_directive = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_exists_in_directive = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_qualifier_in_all = new BitSet(new long[]{0x0000000000008000L});
	public static final BitSet FOLLOW_ALL_in_all = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_qualifier_in_include = new BitSet(new long[]{0x0000000000010000L});
	public static final BitSet FOLLOW_INCLUDE_in_include = new BitSet(new long[]{0x0000000000020000L});
	public static final BitSet FOLLOW_COLON_in_include = new BitSet(new long[]{0x0000000000000010L});
	public static final BitSet FOLLOW_DOMAIN_SPEC_in_include = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_qualifier_in_a = new BitSet(new long[]{0x0000000000040000L});
	public static final BitSet FOLLOW_A_in_a = new BitSet(new long[]{0x0000000000020022L});
	public static final BitSet FOLLOW_COLON_in_a = new BitSet(new long[]{0x0000000000000010L});
	public static final BitSet FOLLOW_DOMAIN_SPEC_in_a = new BitSet(new long[]{0x0000000000000022L});
	public static final BitSet FOLLOW_IP4CIDR_in_a = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_qualifier_in_mx = new BitSet(new long[]{0x0000000000080000L});
	public static final BitSet FOLLOW_MX_in_mx = new BitSet(new long[]{0x0000000000020022L});
	public static final BitSet FOLLOW_COLON_in_mx = new BitSet(new long[]{0x0000000000000010L});
	public static final BitSet FOLLOW_DOMAIN_SPEC_in_mx = new BitSet(new long[]{0x0000000000000022L});
	public static final BitSet FOLLOW_IP4CIDR_in_mx = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_qualifier_in_ptr = new BitSet(new long[]{0x0000000000100000L});
	public static final BitSet FOLLOW_PTR_in_ptr = new BitSet(new long[]{0x0000000000020002L});
	public static final BitSet FOLLOW_COLON_in_ptr = new BitSet(new long[]{0x0000000000000010L});
	public static final BitSet FOLLOW_DOMAIN_SPEC_in_ptr = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_qualifier_in_ip4 = new BitSet(new long[]{0x0000000000200000L});
	public static final BitSet FOLLOW_IP4_in_ip4 = new BitSet(new long[]{0x0000000000020000L});
	public static final BitSet FOLLOW_COLON_in_ip4 = new BitSet(new long[]{0x0000000000000040L});
	public static final BitSet FOLLOW_IP4_ADDRESS_in_ip4 = new BitSet(new long[]{0x0000000000000022L});
	public static final BitSet FOLLOW_IP4CIDR_in_ip4 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_EXISTS_in_exists = new BitSet(new long[]{0x0000000000020000L});
	public static final BitSet FOLLOW_COLON_in_exists = new BitSet(new long[]{0x0000000000000010L});
	public static final BitSet FOLLOW_DOMAIN_SPEC_in_exists = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_set_in_qualifier = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_redirect_in_modifier = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_explanation_in_modifier = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_unknownModifier_in_modifier = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_REDIRECT_in_redirect = new BitSet(new long[]{0x0000000010000000L});
	public static final BitSet FOLLOW_EQUALS_in_redirect = new BitSet(new long[]{0x0000000000000010L});
	public static final BitSet FOLLOW_DOMAIN_SPEC_in_redirect = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_EXP_in_explanation = new BitSet(new long[]{0x0000000010000000L});
	public static final BitSet FOLLOW_EQUALS_in_explanation = new BitSet(new long[]{0x0000000000000010L});
	public static final BitSet FOLLOW_DOMAIN_SPEC_in_explanation = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_name_in_unknownModifier = new BitSet(new long[]{0x0000000010000000L});
	public static final BitSet FOLLOW_EQUALS_in_unknownModifier = new BitSet(new long[]{0x0000000000000010L});
	public static final BitSet FOLLOW_DOMAIN_SPEC_in_unknownModifier = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_ALPHA_in_name = new BitSet(new long[]{0x00000000C1000182L});
	public static final BitSet FOLLOW_set_in_name = new BitSet(new long[]{0x00000000C1000182L});
	
	
}
