// Stand-in for com.chad.library.adapter.base.entity.SectionEntity (BaseRecyclerViewAdapterHelper
// 2.x, not served here): a list item that is either a section header or a row.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

public class SectionEntity implements Serializable {
    public boolean isHeader;

    public SectionEntity(boolean isHeader, String header) {
        // The header text is dropped here, unlike the library, which keeps it in a header field.
        this.isHeader = isHeader;
    }
}
