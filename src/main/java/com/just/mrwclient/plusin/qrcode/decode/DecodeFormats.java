package com.just.mrwclient.plusin.qrcode.decode;

import com.a.a.a_2;

import java.util.Vector;
import java.util.regex.Pattern;

final class DecodeFormats { 
    private static final Pattern COMMA_PATTERN = Pattern.compile(","); 
    
    
    static final Vector oneDFormats;
    static final Vector allFormats;
    static final Vector qrFormats;
    static final Vector dataMatrixFormats;
    
    
    
    static {
    	oneDFormats = new Vector(5);
        oneDFormats.add(a_2.n);
        oneDFormats.add(a_2.o);
        
        oneDFormats.add(a_2.h);
        oneDFormats.add(a_2.g);
        oneDFormats.add(a_2.l);

        allFormats = new Vector(oneDFormats.size() + 4);
        allFormats.addAll(oneDFormats);
        allFormats.add(a_2.c);
        allFormats.add(a_2.d);
        allFormats.add(a_2.e);
        allFormats.add(a_2.i);
      
        qrFormats = new Vector(1);
        qrFormats.add(a_2.k);
        
        dataMatrixFormats = new Vector(1);
        dataMatrixFormats.add(a_2.f);
    }
    
}
