lexer grammar SpfLexer;

// SpfParser.tokens (under imports/) holds SpfParser's type numbers, so the two agree
options {
	tokenVocab = SpfParser;
}

@header {
package com.syrinix.spf;
}

@members {
	// Stop at a character that no rule takes, instead of skipping it
	public void reportError(RecognitionException e) {
		throw new IllegalArgumentException(getErrorHeader(e) + " " + getErrorMessage(e, getTokenNames()), e);
	}
}

SPF_VERSION : 'v=spf1' ;
ALL : 'all' ;
INCLUDE : 'include' ;
COLON : ':' ;
A : 'a' ;
MX : 'mx' ;
PTR : 'ptr' ;
IP4 : 'ip4' ;
EXISTS : 'exists' ;
PLUS : '+' ;
MINUS : '-' ;
QUESTION : '?' ;
TILDE : '~' ;
REDIRECT : 'redirect' ;
EQUALS : '=' ;
EXP : 'exp' ;
UNDERSCORE : '_' ;
DOT : '.' ;

IP4_ADDRESS : DIGIT '.' DIGIT '.' DIGIT '.' DIGIT ;
IP4CIDR : '/' DIGIT ;
DOMAIN_SPEC : HOSTNAME_PART ('.' HOSTNAME_PART)+ ;
DIGIT : '0'..'9'+ ;
ALPHA : ('a'..'z' | 'A'..'Z')+ ;
WS : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; } ;

fragment HOSTNAME_PART : IDLETTER LET_DIG_HYP* ;
fragment IDLETTER : 'a'..'z' | 'A'..'Z' | '_' ;
fragment LET_DIG_HYP : IDLETTER | '0'..'9' | '-' ;
