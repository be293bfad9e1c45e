/*
 * Holds one tile's level, row and column as ints. Row and col can be reassigned but level cannot,
 * so moving a tile keeps its level.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * One map tile: its zoom level, row and column.
 */
public class TileBean implements Serializable {

    private int level;
    private int row;
    private int col;

    public int getLevel() {
        return level;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }
}
