/*
 * Formats each log record as one line: the local time of formatting, then the logger name and
 * level in brackets, then the message.
 */
package com.just.mrwclient.plusin.utils;

import android.text.format.DateFormat;

import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

class LogFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {
        StringBuilder sb = new StringBuilder();
        // The time is taken when format runs, not from the record, and hh is the 12-hour field.
        String time = DateFormat.format("yyyy-MM-dd hh:mm:ss ", new Date()).toString();
        sb.append(time);
        sb.append("[").append(record.getLoggerName()).append("]").append("-[").append(record.getLevel())
                .append("] ").append(record.getMessage());
        sb.append("\n");
        return sb.toString();
    }
}
