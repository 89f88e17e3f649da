/*
 * Tokens of named.conf(5): braces, semicolons, quoted strings and words; blanks and the three
 * comment styles are hidden.
 */
lexer grammar GrammarLexer;

@header {
package com.syrinix.grammar.util;

import java.io.File;
}

@members {
    private File file;

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Stops at the first bad character instead of skipping it.
     */
    @Override
    public void reportError(RecognitionException e) {
        String source = file == null ? "" : file.getName() + " ";
        throw new IllegalArgumentException(source + getErrorHeader(e) + " " + getErrorMessage(e, getTokenNames()));
    }
}

LBRACE  : '{' ;
RBRACE  : '}' ;
SEMI    : ';' ;

STRING  : '"' ( ~('"' | '\\') | '\\' . )* '"' ;

WS      : ( ' ' | '\t' | '\r' | '\n' | '\f' )+ { $channel = HIDDEN; } ;

LINE_COMMENT
        : ( '//' | '#' ) ~( '\n' | '\r' )* { $channel = HIDDEN; } ;

BLOCK_COMMENT
        : '/*' ( options { greedy = false; } : . )* '*/' { $channel = HIDDEN; } ;

WORD    : ~( ' ' | '\t' | '\r' | '\n' | '\f' | '{' | '}' | ';' | '"' | '#' )+ ;
