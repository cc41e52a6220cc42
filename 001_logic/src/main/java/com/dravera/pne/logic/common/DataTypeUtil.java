/*
 * Maps engineering-tool data types to bit widths, gives the bit capacity of an FS or ST PDO, and
 * pairs each type with its related type. getBitSize gives a plain type and its SAFE variant the
 * same width, and treats TOD and DT as the same as TIME_OF_DAY and DATE_AND_TIME. getBitSize logs
 * and then throws for any type it has no width for, while getPdoBitSize returns -1 for an
 * unhandled safety type. getRelatedDataType swaps plain and SAFE variants, or the long and short
 * names, and returns null where no pair exists. All methods are static and share only the logger.
 */
package com.dravera.pne.logic.common;

import com.dravera.common.engtoolexport.common.DataType;
import com.dravera.common.engtoolexport.common.SafetyType;
import com.dravera.common.engtoolexport.common.Variable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DataTypeUtil {
    /**
     * A boolean counts as a single bit, so sizes built from these constants are in bits, not
     * bytes.
     */
    private static final int BITS_IN_BOOL = 1;
    private static final int BITS_IN_BYTE = 8;
    private static final int BITS_IN_WORD = 16;
    private static final int BITS_IN_INT = 16;
    private static final int BITS_IN_DWORD = 32;
    private static final int BITS_IN_SINT = 8;
    private static final int BITS_IN_DINT = 32;
    private static final int BITS_IN_USINT = 8;
    private static final int BITS_IN_UINT = 16;
    private static final int BITS_IN_UDINT = 32;

    private static final int BITS_IN_REAL = 32;
    private static final int BITS_IN_LREAL = 64;

    /**
     * The time and date types are all sized at 64 bits, the same as LINT and LWORD.
     */
    private static final int BITS_IN_TIME = 64;
    private static final int BITS_IN_DATE = 64;
    private static final int BITS_IN_TIME_OF_DAY = 64;
    private static final int BITS_IN_DATE_AND_TIME = 64;

    private static final int BITS_IN_LINT = 64;
    private static final int BITS_IN_ULINT = 64;
    private static final int BITS_IN_LWORD = 64;

    /**
     * Byte limits for a PDO; getPdoBitSize multiplies them by BITS_IN_BYTE to get bits.
     */
    private static final int MAX_BYTES_IN_FS_PDO = 118;
    private static final int MAX_BYTES_IN_ST_PDO = 251;

    /**
     * Used by getBitSize to record the unsupported-type error just before it throws.
     */
    public static Logger _logger = LogManager.getLogger(DataTypeUtil.class);

    /**
     * Gets the bit size of all Datatypes
     */
    public static int getBitSize(Variable variable) {

        // Only the variable's data type matters, so the result and failure cases are those of
        // getBitSize(DataType); a null variable raises NullPointerException here.
        return getBitSize(variable.getDataType());
    }

    /**
     * Returns the width in bits, for example 16 for both INT and SAFEINT and 64 for DT; a null
     * dataType makes the enum switch throw NullPointerException.
     */
    public static int getBitSize(DataType dataType) {
        int bits = 0;
        // Cases are stacked so a plain type and its SAFE variant fall through to one constant and
        // cannot drift apart.
        switch (dataType) {
            case BOOL:
            case SAFEBOOL:
                bits = BITS_IN_BOOL;
                break;
            case BYTE:
            case SAFEBYTE:
                bits = BITS_IN_BYTE;
                break;
            case WORD:
            case SAFEWORD:
                bits = BITS_IN_WORD;
                break;
            case INT:
            case SAFEINT:
                bits = BITS_IN_INT;
                break;
            case DWORD:
            case SAFEDWORD:
                bits = BITS_IN_DWORD;
                break;
            case SINT:
            case SAFESINT:
                bits = BITS_IN_SINT;
                break;
            case DINT:
            case SAFEDINT:
                bits = BITS_IN_DINT;
                break;
            case USINT:
            case SAFEUSINT:
                bits = BITS_IN_USINT;
                break;
            case UINT:
            case SAFEUINT:
                bits = BITS_IN_UINT;
                break;
            case UDINT:
            case SAFEUDINT:
                bits = BITS_IN_UDINT;
                break;
            case REAL:
                bits = BITS_IN_REAL;
                break;
            case LREAL:
                bits = BITS_IN_LREAL;
                break;
            case TIME:
                bits = BITS_IN_TIME;
                break;
            case DATE:
                bits = BITS_IN_DATE;
                break;
            case TIME_OF_DAY:
            case TOD:
                bits = BITS_IN_TIME_OF_DAY;
                break;
            case DATE_AND_TIME:
            case DT:
                bits = BITS_IN_DATE_AND_TIME;
                break;
            case LINT:
            case SAFELINT:
                bits = BITS_IN_LINT;
                break;
            case ULINT:
            case SAFEULINT:
                bits = BITS_IN_ULINT;
                break;
            case LWORD:
            case SAFELWORD:
                bits = BITS_IN_LWORD;
                break;
            // -1 marks a type with no known width; it is never returned, but turned into an
            // exception below.
            default:
                bits = -1;
                break;
        }
        if (bits != -1) {
            return bits;
        } else {
            // The exception is built first so the logged text and the thrown message are the same.
            RuntimeException exception = new RuntimeException("PASConnect DataType Runtime Exception.  This is an unsupported DataTyep and No bit size is available for this type.");
            _logger.error("Unsupported PASConnect DataType. " + exception.getMessage());
            throw exception;
        }
    }

    /**
     * Gets the bit size of an FS or ST PDO
     */
    public static int getPdoBitSize(SafetyType safetyType) {
        // FS gives 118 * 8 = 944 bits and ST gives 251 * 8 = 2008 bits.
        int pdoSize = 0;
        switch (safetyType) {
            case FS:
                pdoSize = MAX_BYTES_IN_FS_PDO * BITS_IN_BYTE;
                break;
            case ST:
                pdoSize = MAX_BYTES_IN_ST_PDO * BITS_IN_BYTE;
                break;
            // Any other safety type yields -1 instead of an exception, so callers must check for a
            // negative result.
            default:
                pdoSize = -1;
                break;
        }
        if (pdoSize != -1) {
            return pdoSize;
        }
        return -1;
    }

    /**
     * Returns the counterpart type, which has the same width under getBitSize, for example INT
     * gives SAFEINT and SAFEINT gives INT; a null dataType makes the switch throw
     * NullPointerException.
     */
    public static DataType getRelatedDataType(DataType dataType) {
        DataType relatedType = null;
        switch (dataType) {
            case BOOL:
                relatedType = DataType.SAFEBOOL;
                break;
            case SAFEBOOL:
                relatedType = DataType.BOOL;
                break;
            case BYTE:
                relatedType = DataType.SAFEBYTE;
                break;
            case SAFEBYTE:
                relatedType = DataType.BYTE;
                break;
            case WORD:
                relatedType = DataType.SAFEWORD;
                break;
            case SAFEWORD:
                relatedType = DataType.WORD;
                break;
            case INT:
                relatedType = DataType.SAFEINT;
                break;
            case SAFEINT:
                relatedType = DataType.INT;
                break;
            case DWORD:
                relatedType = DataType.SAFEDWORD;
                break;
            case SAFEDWORD:
                relatedType = DataType.DWORD;
                break;
            case SINT:
                relatedType = DataType.SAFESINT;
                break;
            case SAFESINT:
                relatedType = DataType.SINT;
                break;
            case DINT:
                relatedType = DataType.SAFEDINT;
                break;
            case SAFEDINT:
                relatedType = DataType.DINT;
                break;
            case USINT:
                relatedType = DataType.SAFEUSINT;
                break;
            case SAFEUSINT:
                relatedType = DataType.USINT;
                break;
            case UINT:
                relatedType = DataType.SAFEUINT;
                break;
            case SAFEUINT:
                relatedType = DataType.UINT;
                break;
            case UDINT:
                relatedType = DataType.SAFEUDINT;
                break;
            case SAFEUDINT:
                relatedType = DataType.UDINT;
                break;
            // These cases swap a long name and its short alias rather than adding or removing
            // SAFE.
            case TIME_OF_DAY:
                relatedType = DataType.TOD;
                break;
            case TOD:
                relatedType = DataType.TIME_OF_DAY;
                break;
            case DATE_AND_TIME:
                relatedType = DataType.DT;
                break;
            case DT:
                relatedType = DataType.DATE_AND_TIME;
                break;
            case LINT:
                relatedType = DataType.SAFELINT;
                break;
            case ULINT:
                relatedType = DataType.SAFEULINT;
                break;
            case SAFELINT:
                relatedType = DataType.LINT;
                break;
            case SAFEULINT:
                relatedType = DataType.ULINT;
                break;
            case LWORD:
                relatedType = DataType.SAFELWORD;
                break;
            case SAFELWORD:
                relatedType = DataType.LWORD;
                break;
            // REAL, LREAL, TIME, DATE and any type not listed above have no counterpart and yield
            // null, which callers must handle.
            default:
                relatedType = null;
                break;
        }
        return relatedType;
    }
}
