/*
 * BIND master (zone) file grammar. Generates ZoneLexer and ZoneParser, which ZoneFileReader uses
 * to fill a Zone through ZoneRecordFactory. The parser stops at the first error: every error is a
 * RecognitionException that carries the line and column it was found at.
 */
grammar Zone;

options {
    language = Java;
}

tokens {
    BLANK_OWNER;
}

@header {
package com.syrinix.parser;

import com.syrinix.RecordType;
import com.syrinix.Zone;
import com.syrinix.ZoneWrapperException;
import com.syrinix.dns.ZoneContext;
import com.syrinix.dns2.SoaRecord;
import com.syrinix.dns2.SrvRecord;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;
import com.syrinix.rr.util.TtlPeriod;

import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
}

@lexer::header {
package com.syrinix.parser;

import com.syrinix.Zone;
import com.syrinix.ZoneWrapperException;
}

@lexer::members {
    private Zone zone;

    /** Open parentheses: inside them line ends and leading blanks mean nothing. */
    private int parenDepth;
    private int parenLine;
    private int parenPosition;

    public void setZone(Zone zone) {
        this.zone = zone;
    }

    /**
     * nextToken cannot throw a checked exception, so a lexer error travels as a
     * ZoneWrapperException around the RecognitionException; the parser rethrows the latter.
     */
    @Override
    public void reportError(RecognitionException e) {
        throw error(e.line, e.charPositionInLine, getErrorMessage(e, getTokenNames()));
    }

    private ZoneWrapperException error(int line, int position, String message) {
        ZoneRecognitionException e = new ZoneRecognitionException(input, message + " in zone '" + zone + "'");
        e.line = line;
        e.charPositionInLine = position;
        return new ZoneWrapperException(e.getMessage(), e);
    }

    @Override
    public Token nextToken() {
        Token token = super.nextToken();
        if (token.getType() == EOF && parenDepth > 0) {
            parenDepth = 0;
            throw error(parenLine, parenPosition, "'(' without a matching ')'");
        }
        return token;
    }
}

@members {
    private static final Pattern TTL = Pattern.compile("(?:\\d+[wdhmsWDHMS])+|\\d+");
    private static final Pattern TTL_PART = Pattern.compile("(\\d+)([wdhmsWDHMS]?)");
    private static final Pattern IPV4 = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");

    private Zone zone;
    private ZoneContext context;
    private ZoneRecordFactory factory;
    private boolean soaSeen;
    private DnsName owner;
    private RecordType type;

    public void setZone(Zone zone) {
        this.zone = zone;
        this.context = new ZoneContext(zone);
        this.factory = ZoneRecordFactory.create(zone);
    }

    /** No recovery: a mismatched token ends the parse. */
    @Override
    protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow) throws RecognitionException {
        throw new MismatchedTokenException(ttype, input);
    }

    @Override
    public Object recoverFromMismatchedSet(IntStream input, RecognitionException e, BitSet follow) throws RecognitionException {
        throw e;
    }

    /** The data of a record does not fit its type when no alternative of rdata can take it. */
    @Override
    public String getErrorMessage(RecognitionException e, String[] tokenNames) {
        if (e instanceof FailedPredicateException) {
            return "missing or extra data for a " + type + " record";
        }
        if (e instanceof MismatchedSetException) {
            return "unexpected " + getTokenErrorDisplay(e.token) + " after the record's data";
        }
        return super.getErrorMessage(e, tokenNames);
    }

    private ZoneRecognitionException error(Token token, String message) {
        return new ZoneRecognitionException(input, token, message);
    }

    private boolean isTtl(Token token) {
        return TTL.matcher(token.getText()).matches();
    }

    private boolean isClass(Token token) {
        return token.getText().equalsIgnoreCase(Zone.CLASS_IN);
    }

    /** A TTL such as 3600, 2d or 1h30m; several parts are added up and kept in their largest unit. */
    private Ttl ttl(Token token) throws RecognitionException {
        if (!isTtl(token)) {
            throw error(token, "bad TTL '" + token.getText() + "'");
        }
        try {
            Ttl ttl = null;
            long seconds = 0;
            int parts = 0;
            Matcher part = TTL_PART.matcher(token.getText());
            while (part.find()) {
                char unit = (part.group(2) + "s").toLowerCase().charAt(0);
                ttl = new Ttl(Integer.parseInt(part.group(1)), TtlPeriod.toPeriod(unit));
                seconds += ttl.getTime() * new long[] {1, 60, 3600, 86400, 604800}["smhdw".indexOf(unit)];
                parts++;
            }
            if (parts > 1) {
                ttl = new Ttl(Math.toIntExact(seconds), TtlPeriod.SECOND);
                ttl.convertToCompactFormat();
            }
            return ttl;
        } catch (ArithmeticException | NumberFormatException e) {
            throw error(token, "TTL out of range '" + token.getText() + "'");
        }
    }

    private String name(Token token) throws RecognitionException {
        try {
            return DnsName.fromString(context.expandName(token.getText())).toString();
        } catch (IllegalArgumentException e) {
            throw error(token, "bad name '" + token.getText() + "': " + e.getMessage());
        }
    }

    /** The owner of the record that starts here; a blank owner repeats the previous one. */
    private void owner(Token token) throws RecognitionException {
        String name = context.setDefaultName(token == null ? null : name(token));
        owner = DnsName.fromString(context.expandName(name));
    }

    private int number(Token token, long max) throws RecognitionException {
        try {
            long value = Long.parseLong(token.getText());
            if (value >= 0 && value <= max) {
                return (int) value;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        throw error(token, "number from 0 to " + max + " expected, not '" + token.getText() + "'");
    }

    private RecordType type(Token token) throws RecognitionException {
        try {
            return RecordType.valueOf(token.getText().toUpperCase());
        } catch (IllegalArgumentException e) {
            throw error(token, "unknown record type '" + token.getText() + "'");
        }
    }

    private String ipv4(Token token) throws RecognitionException {
        Matcher m = IPV4.matcher(token.getText());
        if (m.matches()) {
            boolean valid = true;
            for (int i = 1; i <= 4; i++) {
                valid &= Integer.parseInt(m.group(i)) <= 255;
            }
            if (valid) {
                return token.getText();
            }
        }
        throw error(token, "bad IPv4 address '" + token.getText() + "'");
    }

    private void directive(Token directive, Token value) throws RecognitionException {
        if (directive.getText().equalsIgnoreCase("\$ORIGIN")) {
            context.setOrigin(DnsName.fromString(name(value)));
        } else {
            Ttl ttl = ttl(value);
            context.setTtl(ttl);
            zone.setDefaultTtl(ttl);
        }
    }
}

@rulecatch {
    catch (RecognitionException re) {
        throw re;
    }
    catch (ZoneWrapperException e) {
        // an error of the lexer
        if (e.getCause() instanceof RecognitionException) {
            throw (RecognitionException) e.getCause();
        }
        throw e;
    }
}

parseZone
    : entry* end=EOF
        {
            if (!soaSeen && !zone.isRootZone()) {
                throw error($end, "the zone '" + zone + "' has no SOA record");
            }
        }
    ;

entry
    : NEWLINE
    | directive
    | o=WORD { owner($o); } record
    | BLANK_OWNER ( { owner(null); } record | eol )
    ;

directive
    : d=DIRECTIVE
        {
            if (!$d.text.equalsIgnoreCase("\$ORIGIN") && !$d.text.equalsIgnoreCase("\$TTL")) {
                throw error($d, "unsupported directive '" + $d.text + "'");
            }
        }
      v=WORD { directive($d, $v); } eol
    ;

record
@init {
    Ttl ttl = context.getTtl();
}
    : ( { isTtl(input.LT(1)) }?=> t=WORD { ttl = ttl($t); }
      | { isClass(input.LT(1)) }?=> WORD
      )*
      rdata[ttl] eol
    ;

rdata[Ttl ttl]
    : t=WORD { type = type($t); }
      ( { type == RecordType.A }?=> a=WORD
            { factory.addHostWithIp(owner, ipv4($a)).setTtl(ttl); }
      | { type == RecordType.AAAA }?=> a=WORD
            {
                try {
                    factory.addHostWithIpv6(owner, $a.text).setTtl(ttl);
                } catch (UnknownHostException e) {
                    throw error($a, "bad IPv6 address '" + $a.text + "'");
                }
            }
      | { type == RecordType.NS }?=> n=WORD
            { factory.addNameServer(owner, DnsName.fromString(name($n))).setTtl(ttl); }
      | { type == RecordType.MX }?=> p=WORD m=WORD
            { factory.addMailExchange(owner, DnsName.fromString(name($m)), number($p, 65535)).setTtl(ttl); }
      | { type == RecordType.CNAME }?=> c=WORD
            { factory.addAliasRecord(owner, name($c)).setTtl(ttl); }
      | { type == RecordType.PTR }?=> h=WORD
            {
                try {
                    factory.addRelativePointerRecord(owner.toString(), name($h)).setTtl(ttl);
                } catch (IllegalArgumentException e) {
                    throw error($t, "PTR record outside in-addr.arpa. '" + owner + "': " + e.getMessage());
                }
            }
      | { type == RecordType.TXT }?=> x=text
            { factory.addTextRecord(owner, $x.value).setTtl(ttl); }
      | { type == RecordType.SPF }?=> x=text
            { factory.addSpfRecord(owner.toString(), $x.value).setTtl(ttl); }
      | { type == RecordType.SRV }?=> p=WORD w=WORD port=WORD target=WORD
            {
                SrvRecord srv = factory.addSrvRecord();
                srv.setOwner(owner);
                srv.setTtl(ttl);
                srv.setPriority(number($p, 65535));
                srv.setWeight(number($w, 65535));
                srv.setPort(number($port, 65535));
                srv.setTarget(name($target));
            }
      | { type == RecordType.SOA }?=> mname=WORD rname=WORD serial=WORD refresh=WORD retry=WORD expire=WORD minimum=WORD
            {
                SoaRecord soa = new SoaRecord(zone.getName(), ttl);
                soa.setOwner(owner);
                soa.setNameServerAsString(name($mname));
                soa.setZoneAdminEmailAsString(name($rname));
                soa.setSerial(number($serial, Integer.MAX_VALUE));
                soa.setRefreshTime(ttl($refresh));
                soa.setRetryTime(ttl($retry));
                soa.setExpiryTime(ttl($expire));
                soa.setMinTime(ttl($minimum));
                zone.addRecord(soa);
                soaSeen = true;
            }
      )
    ;

/**
 * One or more strings, quoted or not. Unquoted ones get quotes, and the record unquotes the whole
 * text once, so one string is stored bare and several keep their inner quotes ("a" "b").
 */
text returns [String value]
@init {
    StringBuilder sb = new StringBuilder();
    String part = null;
}
@after {
    $value = sb.toString();
}
    : ( ( q=QUOTED { part = $q.text; } | w=WORD { part = "\"" + $w.text + "\""; } )
            { sb.append(sb.length() == 0 ? "" : " ").append(part); }
      )+
    ;

eol
    : NEWLINE
    | EOF
    ;

LPAREN
    : '('
        {
            if (parenDepth++ == 0) {
                parenLine = state.tokenStartLine;
                parenPosition = state.tokenStartCharPositionInLine;
            }
            $channel = HIDDEN;
        }
    ;

RPAREN
    : ')'
        {
            if (parenDepth == 0) {
                throw error(state.tokenStartLine, state.tokenStartCharPositionInLine, "')' without a matching '('");
            }
            parenDepth--;
            $channel = HIDDEN;
        }
    ;

NEWLINE
    : '\r'? '\n' { if (parenDepth > 0) $channel = HIDDEN; }
    ;

/** Blanks at the start of a line stand for the previous owner; elsewhere they only separate. */
WS
    : (' ' | '\t')+
        {
            if (state.tokenStartCharPositionInLine == 0 && parenDepth == 0) {
                $type = BLANK_OWNER;
            } else {
                $channel = HIDDEN;
            }
        }
    ;

COMMENT
    : ';' ~('\r' | '\n')* { $channel = HIDDEN; }
    ;

QUOTED
    : '"' ('\\' ~('\r' | '\n') | ~('"' | '\\' | '\r' | '\n'))* '"'
    ;

DIRECTIVE
    : '$' WORD_CHAR+
    ;

WORD
    : ~(' ' | '\t' | '\r' | '\n' | ';' | '(' | ')' | '"' | '$') WORD_CHAR*
    ;

fragment WORD_CHAR
    : ~(' ' | '\t' | '\r' | '\n' | ';' | '(' | ')' | '"')
    ;
