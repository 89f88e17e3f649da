/*
 * named.conf(5). In file mode configFile fills the Domain; in statement mode statementList reads
 * one line of statements, such as an address match list, into a block and must reach the end of
 * the input. Both stop at the first error.
 */
parser grammar Grammar;

options {
    tokenVocab = GrammarLexer;
    output = AST;
    ASTLabelType = CommonTree;
}

@header {
package com.syrinix.grammar.util;

import com.syrinix.config.model.ControlsNamedObject;
import com.syrinix.config.model.LoggingNamedObject;
import com.syrinix.config.model.NamedObject;
import com.syrinix.config.model.AbstractNamedObject;
import com.syrinix.config.model.ServerNamedObject;
import com.syrinix.config.model.ZoneBuilder;
import com.syrinix.config.model.ZoneConfig;
import com.syrinix.config.model.statement.BlockStatement;
import com.syrinix.config.model.statement.Statement;
import com.syrinix.date.QuoteUtil;
import com.syrinix.domain.Domain;
import com.syrinix.domain.View;
import com.syrinix.domain.model.LoggingCategory;
import com.syrinix.domain.model.LoggingChannel;
import com.syrinix.parser.ZoneParseException;
}

@members {
    private Domain domain;

    private boolean fileMode = true;

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public void setFileMode(boolean fileMode) {
        this.fileMode = fileMode;
    }

    /** Whether the keyword just read is the given one. */
    private boolean is(String keyword) {
        return input.LT(-1).getText().equalsIgnoreCase(keyword);
    }

    @Override
    protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow) throws RecognitionException {
        throw new MismatchedTokenException(ttype, input);
    }

    @Override
    public Object recoverFromMismatchedSet(IntStream input, RecognitionException e, BitSet follow) throws RecognitionException {
        throw e;
    }
}

@rulecatch {
    catch (RecognitionException re) {
        throw re;
    }
}

configFile
    : topStatement* EOF
    ;

topStatement
    : k=WORD
      ( {is("options")}?=> body[domain.getRootView().getOptions()] SEMI
      | {is("view")}?=> view
      | {is("zone")}?=> zone[domain.getRootView()]
      | {is("acl")}?=> name=word b=block SEMI { domain.putAcl($name.text, $b.value); }
      | {is("logging")}?=> logging
      | {is("controls")}?=> { ControlsNamedObject controls = new ControlsNamedObject(); }
            body[controls] SEMI { domain.setControls(controls); }
      | {is("server")}?=> server[domain.getRootView()]
      | { String objectName = null; } ( n=word { objectName = $n.text; } )?
            { NamedObject object = new NamedObject($k.text, objectName); }
            body[object] SEMI { domain.addNamedObject(object); }
      )
    ;

view
@init { View view = null; }
    : name=word { view = View.create(domain, QuoteUtil.unquote($name.text)); } WORD?
      LBRACE
      ( k=WORD
        ( {is("zone")}?=> zone[view]
        | {is("server")}?=> server[view]
        | p=parameters SEMI { view.getOptions().putStatement($k.text.toLowerCase(), $p.value); }
        )
      )*
      RBRACE SEMI { domain.addView(view); }
    ;

zone[View view]
@init { ZoneBuilder builder = new ZoneBuilder(); }
    : name=word WORD? body[builder] SEMI
      { view.attachZone(new ZoneConfig(QuoteUtil.unquote($name.text), builder).getZone()); }
    ;

server[View view]
    : address=word { ServerNamedObject server = new ServerNamedObject($address.text); }
      body[server] SEMI { view.addServer(server); }
    ;

logging
@init { LoggingNamedObject logging = new LoggingNamedObject(); }
    : LBRACE
      ( k=WORD
        ( {is("channel")}?=> name=word { LoggingChannel channel = new LoggingChannel($name.text); }
            body[channel] SEMI { logging.getChannels().add(channel); }
        | {is("category")}?=> name=word { LoggingCategory category = new LoggingCategory($name.text); }
            LBRACE ( c=word SEMI { category.getChannelNames().add($c.text); } )* RBRACE SEMI
            { logging.getCategories().add(category); }
        )
      )*
      RBRACE SEMI { domain.setLogging(logging); }
    ;

/** A block of statements kept by their lower-case keyword. */
body[AbstractNamedObject target]
    : LBRACE ( k=word p=parameters SEMI { target.putStatement($k.text.toLowerCase(), $p.value); } )* RBRACE
    ;

parameters returns [Statement value]
@init { $value = new Statement(); }
    : ( w=word { $value.addParameter($w.text); } | b=block { $value.add($b.value); } )*
    ;

statementList[BlockStatement block]
    : ( s=statement { $block.add($s.value); } )*
      {
          if (!fileMode && input.LA(1) != EOF) {
              throw new ZoneParseException(input, "unexpected '" + input.LT(1).getText() + "', a statement must start here");
          }
      }
    ;

block returns [BlockStatement value]
@init { $value = new BlockStatement(); }
    : LBRACE ( s=statement { $value.add($s.value); } )* RBRACE
    ;

statement returns [Statement value]
@init { $value = new Statement(); }
    : ( w=word { $value.addParameter($w.text); } | b=block { $value.add($b.value); } )+ SEMI
    ;

word
    : WORD
    | STRING
    ;
