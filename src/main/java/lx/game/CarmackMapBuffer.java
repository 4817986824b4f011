/*
 * Keeps a tile map on screen by caching the visible area plus a two-tile margin in an off-screen
 * image, used as a ring buffer in both axes. setMap loads the tileset image and the tile grid,
 * then fills the buffer from the map origin. scroll applies a pixel delta. updateBuffer moves the
 * tracked origin carx/cary by at most one tile per axis per call, rewriting only the column or row
 * that wraps around. darwMap then stitches the wrapped buffer to the screen at mapOffx/mapOffy.
 * setMap must run before scrolling or drawing, because every later call reads the map, tileset and
 * limits it sets.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CarmackMapBuffer {

    /**
     * 不在地图内越界的贴图编号
     */
    public static int ERR = 0;
    // true时滚动
    boolean op = true;
    //屏幕宽
    private final int scrWidth;
    //屏幕高
    private final int scrHeight;
    //地图块大小
    private int tileSize;
    //缓冲区连接处补齐大小
    private final int buffSize;
    //缓冲图像宽
    private final int bufWidth;
    //缓冲图像高
    private final int bufHeight;
    //缓冲区对应地图块
    private final int carTileWidthNum;
    /**
     * carTileWidthNum and carTileHeightNum divide exactly, since both buffer sides are built from
     * whole tiles; they bound every fill and wrap loop below.
     */
    private final int carTileHeightNum;
    //缓冲图像
    private Image carBuffer;
    /**
     * All tile writes into the buffer go through this context, and getGraphics hands out the same
     * object, so any outside drawing stays in the cache until that slot is rewritten.
     */
    private Graphics carGp;
    //地图图像
    private Image mapImage;
    /**
     * Tile grid indexed [row][column]; each byte is a 1-based tile number counted row by row
     * across the tileset, 0 means no tile, and the sign is ignored.
     */
    private byte[][] mapArray;
    /**
     * Optional per-cell value passed as the last argument of each tile draw; when null or out of
     * range, 0 is passed instead.
     */
    private byte[][] mapFlip;
    //地图最大偏移
    private int bufW;
    private int bufH;
    //地图块数
    private int bufWNum;
    /**
     * Map size in tiles, bufHNum rows by bufWNum columns, taken from the grid in setMap; the right
     * and down scroll paths stop fetching at these bounds.
     */
    private int bufHNum;
    //地图的宽对应图块个数
    private int imageTileWidthNum;
    //始终坐标对应的地图块
    public int carx;
    /**
     * carx and cary are map pixel positions of the tile column and row stored at the buffer's wrap
     * point; they change only in steps of tileSize, so they stay tile-aligned.
     */
    public int cary;
    /**
     * mapOffx and mapOffy are the scroll offset in map pixels, written by updateBuffer and the
     * clamps in scroll, and reduced modulo the buffer size when drawing.
     */
    public int mapOffx;
    public int mapOffy;

    /**
     * 构造
     *
     * @param scrW 屏幕宽
     * @param scrH 屏幕高
     * @param size 地图块WIDTH的大小
     */
    public CarmackMapBuffer(int scrW, int scrH, int size) {
        scrWidth = scrW;
        scrHeight = scrH;
        tileSize = size;
        // Two spare tiles, so a column or row can be swapped in before it becomes visible.
        buffSize = size * 2;
        int temp = 0;
        // Rounds the screen width up to whole tiles: the empty loop stops at the first multiple of
        // size not below scrWidth, so size must be above zero. Example: 170 or 176 with size 16
        // both give 176, so bufWidth is 208 and carTileWidthNum is 13.
        for (; temp < scrWidth; temp += size) {
        }
        bufWidth = temp + buffSize;
        for (temp = 0; temp < scrHeight; temp += size) {
        }
        bufHeight = temp + buffSize;
        //计算缓冲区图像对应地图块个数
        carTileWidthNum = bufWidth / size;
        carTileHeightNum = bufHeight / size;
        // The buffer image is created once and reused across maps; setMap only repaints it.
        carBuffer = Image.createImage(bufWidth, bufHeight);
        carGp = carBuffer.getGraphics();
    }

    /**
     * 初始化地图
     *
     * @param Image 地图图片
     * @param map 地图数据
     * @param map2 地图翻转标志数据
     */
    public void setMap(Image Image, byte[][] map, byte[][] map2) {
        mapImage = Image;
        this.mapArray = map;
        this.mapFlip = map2;
        // map must have at least one row, and the length of its first row is taken as the width of
        // every row.
        this.bufHNum = mapArray.length;
        this.bufWNum = mapArray[0].length;
        // Largest scroll offsets are the map pixel size minus the screen size. Example: 40 columns
        // of 16 pixels on a 176-wide screen allow mapOffx up to 464.
        bufW = bufWNum * tileSize - scrWidth;
        bufH = bufHNum * tileSize - scrHeight;
        // Tiles per tileset row, used by getMapX and getMapY to turn a tile number into a source
        // position.
        imageTileWidthNum = Image.getWidth() / tileSize;
        // Fills the whole buffer from map cell 0,0; mapOffx, mapOffy, carx and cary are not reset
        // here.
        initBuffer();
    }

    /**
     * 初始化缓冲块
     */
    public void initBuffer() {
        int destx, desty;
        int vx, vy;
        int anchor;
        // Buffer cell (i, j) gets map cell (i, j), so this layout matches only carx = cary = 0;
        // cells past the map edge take the ERR source position.
        for (int i = 0; i < carTileHeightNum; i++) {
            for (int j = 0; j < carTileWidthNum; j++) {
                vx = getMapX(i, j);
                vy = getMapY(i, j);
                anchor = getFlip(i, j);
                destx = j * tileSize;
                desty = i * tileSize;
                Win.drawRegion(carGp, mapImage, vx, vy, tileSize, tileSize, destx, desty, anchor);
            }
        }
    }

    /**
     * 初始化缓冲块特定部分
     */
    public void initBuffer(int offx, int offy) {
        int destx, desty;
        int vx, vy;
        int anchor;
        //带缓图偏移
        for (int i = offy; i < this.carTileHeightNum; i++) {
            for (int j = offx; j < this.carTileWidthNum; j++) {
                vx = getMapX(i, j);
                vy = getMapY(i, j);
                anchor = getFlip(i, j);
                destx = j * tileSize;
                desty = i * tileSize;
                Win.drawRegion(carGp, mapImage, vx, vy, tileSize, tileSize, destx, desty, anchor);
            }
        }
    }

    public void darwMap(Graphics g, int x, int y) {
        // Position of the view's top-left corner inside the ring buffer; rightWidth and
        // rightheight are the distances left to the buffer's right and bottom edges.
        int tempx = mapOffx % bufWidth;
        int tempy = mapOffy % bufHeight;
        int rightWidth = bufWidth - tempx;
        int rightheight = bufHeight - tempy;
        // The four calls draw the part starting at tempx, tempy, then the parts wrapped to buffer
        // column 0, row 0 and both, placed right of and below the first. Example: bufWidth 208,
        // mapOffx 300 and screen width 176 give tempx 92 and rightWidth 116, so 116 pixels come
        // from buffer x 92 and the next 60 from buffer x 0, drawn at x + 116.
        Win.drawRegion(g, carBuffer, tempx, tempy, rightWidth, rightheight, x, y, 0);
        Win.drawRegion(g, carBuffer, 0, tempy, scrWidth - rightWidth, rightheight, x + rightWidth, y, 0);
        Win.drawRegion(g, carBuffer, tempx, 0, rightWidth, scrHeight - rightheight, x, y + rightheight, 0);
        Win.drawRegion(g, carBuffer, 0, 0, scrWidth - rightWidth, scrHeight - rightheight, x + rightWidth, y + rightheight, 0);
    }

    /**
     * 更新显示的图块
     */
    public void scroll(int x, int y) {
        // x and y are pixel deltas added to the current offset.
        int newX = x + mapOffx;
        int newY = y + mapOffy;
        // A move that would go left of or above the map is dropped on both axes, not clamped.
        if (newX < 0 || newY < 0) {
            return;
        }
        // Past the right or bottom limit, the offset is clamped and the call returns, so the other
        // axis does not move this call and the buffer is not updated.
        if (newX > this.bufW) {
            mapOffx = bufW;
            return;
        } else if (newY > bufH) {
            mapOffy = bufH;
            return;
        }
        // With op false nothing scrolls, because updateBuffer is the only place besides the clamps
        // above that writes the offsets.
        if (op) {
            updateBuffer(newX, newY);
        }
    }

    /**
     * 更新地图数据 更新地图同样不用移动原地图，只需记住原地图数据，当越界的时候进行更替即可
     */
    public void updateBuffer(int x, int y) {
        mapOffx = x;
        mapOffy = y;
        int indexMapLastX;
        int indexMapLastY;
        // carx is the map x of the column held in the slot at carx % bufWidth. It starts at 0 and
        // moves only by tileSize, so it stays tile-aligned. Once the view is more than two tiles
        // past it, the column just beyond the buffer's right edge overwrites that slot before carx
        // advances. Only one tile moves per call.
        if (x > carx + buffSize) {
            indexMapLastX = this.getIndexBuffLastX();
            if (indexMapLastX < this.bufWNum) {
                copyBufferX(indexMapLastX, this.getIndexCarY(), this.getTileHeight(), this.getBufferCarX(), this.getBufferCarY());
                carx += tileSize;
            }
        }
        // Moving left reverses the step: the origin steps back one tile first, then the map column
        // now at carx is written into its slot, replacing the column that falls past the buffer's
        // right edge.
        if (x < carx) {
            carx -= tileSize;
            copyBufferX(this.getIndexCarX(), this.getIndexCarY(), this.getTileHeight(), this.getBufferCarX(), this.getBufferCarY());
        }
        // Rows follow the same rule: once the view is more than two tiles below cary, map row
        // (cary + bufHeight) / tileSize goes into the top row's slot, but only if that row exists.
        if (y > cary + buffSize) {
            indexMapLastY = this.getIndexBuffLastY();
            if (indexMapLastY < this.bufHNum) {
                copyBufferY(this.getIndexCarX(), indexMapLastY, this.getTitelWidth(), this.getBufferCarX(), this.getBufferCarY());
                cary += tileSize;
            }
        }
        if (y < cary) {
            cary -= tileSize;
            copyBufferY(this.getIndexCarX(), this.getIndexCarY(), this.getTitelWidth(), this.getBufferCarX(), this.getBufferCarY());
        }
    }

    //获取图像对应翻转标志
    private int getFlip(int row, int col) {
        if (mapFlip == null || row < 0 || col < 0 || row >= mapFlip.length || col >= mapFlip[0].length) {
            return 0;
        } else {
            return mapFlip[row][col];
        }
    }

    /**
     * 获取图像对应x坐标
     */
    private int getMapX(int row, int col) {
        int result;
        if (mapArray == null || row < 0 || col < 0 || row >= this.mapArray.length || col >= this.mapArray[0].length) {
            result = ERR;
        } else {
            // abs makes a negative byte select the same tile. Example: with 8 tiles per tileset
            // row and size 16, number 10 or -10 gives index 9, so x = (9 % 8) * 16 = 16, and
            // getMapY gives y = (9 / 8) * 16 = 16.
            int index_x = Math.abs(this.mapArray[row][col]);
            if (index_x == 0) {
                // Tile 0 yields a source x of -1, and getMapY likewise returns -1 for y.
                result = -1;
            } else {
                result = ((index_x - 1) % this.imageTileWidthNum) * this.tileSize;
            }
        }
        return result;
    }

    /**
     * 获取图像对应y坐标
     */
    private int getMapY(int row, int col) {
        int result;
        if (mapArray == null || row < 0 || col < 0 || row >= this.mapArray.length || col >= this.mapArray[0].length) {
            result = ERR;
        } else {
            int index_y = Math.abs(this.mapArray[row][col]);
            if (index_y == 0) {
                result = -1;
            } else {
                result = ((index_y - 1) / this.imageTileWidthNum) * this.tileSize;
            }

        }
        return result;

    }

    public Graphics getGraphics() {
        return carGp;
    }

    /**
     * Returns the buffer image itself in its wrapped layout, not the view as composed by darwMap.
     */
    public Image getImage() {
        return carBuffer;
    }

    /**
     * 更新缓冲图像X部分
     *
     * @param indexMapx 需更新X部分的图块索引值
     * @param indexMapy 需更新Y部分的图块索引值
     * @param tileHeight 需更新的Y部分的图块个数
     * @param destx 缓冲区对应的X坐标值。
     * @param desty 缓冲区对应的Y坐标值。
     */
    private void copyBufferX(int indexMapx, int indexMapy, int tileHeight, int destx, int desty) {
        int vx, vy;
        int anchor;
        int vy1;
        // The column is split at the buffer bottom: tileHeight tiles go from desty down, and the
        // rest wrap to row 0. Example: bufHeight 224, size 16 and cary 64 give 10 tiles from y 64
        // and 4 from y 0.
        for (int j = 0; j < tileHeight; j++) {
            vx = getMapX(indexMapy + j, indexMapx);
            vy = getMapY(indexMapy + j, indexMapx);
            anchor = getFlip(indexMapy + j, indexMapx);
            vy1 = j * tileSize + desty;
            Win.drawRegion(carGp, this.mapImage, vx, vy, tileSize, tileSize, destx, vy1, anchor);
        }
        for (int k = tileHeight; k < this.carTileHeightNum; k++) {
            vx = getMapX(indexMapy + k, indexMapx);
            vy = getMapY(indexMapy + k, indexMapx);
            anchor = getFlip(indexMapy + k, indexMapx);
            vy1 = (k - tileHeight) * tileSize;
            Win.drawRegion(carGp, mapImage, vx, vy, tileSize, tileSize, destx, vy1, anchor);
        }
    }

    /**
     * 更新缓冲图像Y部分
     *
     * @param indexMapx 需更新X部分的图块索引值
     * @param indexMapy 需更新Y部分的图块索引值
     * @param tileWidth 需更新的X部分的图块个数
     * @param destx 缓冲区对应的X坐标值。
     * @param desty 缓冲区对应的Y坐标值。
     */
    private void copyBufferY(int indexMapx, int indexMapy, int tileWidth, int destx, int desty) {
        int vx, vy;
        int anchor;
        int vx1;
        // The row is split at the buffer's right edge: tileWidth tiles go rightwards from destx,
        // and the rest wrap to column 0. Example: bufWidth 208, size 16 and carx 48 give 10 tiles
        // from x 48 and 3 from x 0.
        for (int i = 0; i < tileWidth; i++) {
            vx = getMapX(indexMapy, indexMapx + i);
            vy = getMapY(indexMapy, indexMapx + i);
            anchor = getFlip(indexMapy, indexMapx + i);
            vx1 = tileSize * i + destx;
            Win.drawRegion(carGp, mapImage, vx, vy, tileSize, tileSize, vx1, desty, anchor);
        }
        for (int k = tileWidth; k < carTileWidthNum; k++) {
            vx = getMapX(indexMapy, indexMapx + k);
            vy = getMapY(indexMapy, indexMapx + k);
            anchor = getFlip(indexMapy, indexMapx + k);
            vx1 = (k - tileWidth) * tileSize;
            Win.drawRegion(carGp, mapImage, vx, vy, tileSize, tileSize, vx1, desty, anchor);
        }
    }

    /**
     * 获取始终点对应的X的图块索引值。
     *
     * @return 始终点对应X的图块索引值
     */
    private int getIndexCarX() {
        return carx / tileSize;
    }

    /**
     * 获取始终点对应的Y的图块索引值。
     *
     * @return 始终点对应Y的图块索引值
     */
    private int getIndexCarY() {
        return cary / tileSize;
    }

    /**
     * 获取始终点对应的图块在缓冲区的X坐标值。
     *
     * @return 始终点对应图块的缓冲区的X坐标值
     */
    private int getBufferCarX() {
        // carx is tile-aligned and bufWidth is a whole number of tiles, so this slot always falls
        // on a tile boundary.
        return carx % bufWidth;
    }

    /**
     * 获取始终点对应的图块在缓冲区的Y坐标值。
     *
     * @return 始终点对应图块的缓冲的Y坐标值
     */
    private int getBufferCarY() {
        return cary % bufHeight;
    }

    /**
     * 获取要放在缓冲区最后一个X位置对应的图块的索引
     *
     * @return 要放在缓冲区最后一个X位置对应图块的索引。
     */
    private int getIndexBuffLastX() {
        // Map column just past the buffer's right edge. Example: carx 0, bufWidth 208 and size 16
        // give column 13.
        return (carx + bufWidth) / tileSize;
    }

    /**
     * 获取要放在缓冲区最后一个Y位置对应的图块的索引
     *
     * @return 要放在缓冲区最后一个Y位置对应图块的索引。
     */
    private int getIndexBuffLastY() {
        return (cary + bufHeight) / tileSize;
    }

    /**
     * Tile rows from cary's slot down to the buffer bottom; copyBufferX wraps the remaining rows
     * to row 0.
     */
    private int getTileHeight() {
        return (bufHeight - cary % bufHeight) / tileSize;
    }

    private int getTitelWidth() {
        return (bufWidth - carx % bufWidth) / tileSize;
    }

    public void releaseRes() {
        // Zeroes the scroll state and repaints from the map origin, so the buffer again matches
        // initBuffer's fixed layout; the map data itself is kept.
        mapOffx = 0;
        mapOffy = 0;
        carx = 0;
        cary = 0;
        initBuffer();
    }

}
