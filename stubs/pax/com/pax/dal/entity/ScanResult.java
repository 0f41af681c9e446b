// Stand-in for com.pax.dal.entity.ScanResult (PAX NeptuneLite DAL): decoded scanner text.
package com.pax.dal.entity;

public class ScanResult {
    private final String content;

    public ScanResult(String content) { this.content = content; }
    public String getContent() { return content; }
}
