package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 解码GIF
 */
public class GifDecoder extends Thread {
	/**
	 * 输入流
	 */
	private InputStream input;

	/**
	 * 解码状态
	 */
	private int status;

	public int width; // full image width 图片宽度
	public int height; // full image height 图片高度

	private boolean hasGlobalTable; // global color table used 是否有全局颜色表
	private int globalTableSize; // size of global color table 全局颜色表大小
	private int bgIndex; // transparent color index 透明色索引
	private int bgColorIndex; // background color index
	private int bgColor; // background color
	private int pixelAspect; // pixel aspect ratio

	private int frameX; // frame position 当前帧起始位置 非 0 会空白一块
	private int frameY; // frame position
	private int frameWidth; // frame size 当前帧尺寸
	private int frameHeight; // frame size
	private int[] activeColorTable;

	private Bitmap prevBitmap; // previous frame 上一帧因该填充的bitmap（配合disposalMethod）
	private Bitmap currentBitmap; // current frame 当前帧bitmap
	private byte[] block = new byte[256]; // current data block
	private int blockSize = 0; // block size

	// last graphic control extension info
	private int disposalMethod = 0; // 设置/获取 处理方式
	private int delayMs = 0; // delay in milliseconds 延迟刷新时间（毫秒）
	private int loopCount = 1; // iterations; 0 = repeat forever 循环次数

	private int[] localColorTable; // local color table 本地颜色表
	private int[] globalColorTable; // global color table 全局颜色表

	private int pendingDisposal = 0; // 上一帧的disposal设置
	private int lastX; // 用于disposal=2（恢复bg）的矩形左上角x
	private int lastY; // 用于disposal=2（恢复bg）的矩形左上角y
	private int lastWidth; // 用于disposal=2（恢复bg）的矩形宽
	private int lastHeight; // 用于disposal=2（恢复bg）的矩形高
	private int previousBgColor; // 上一帧的背景色（disposal=2时使用）

	private GifFrame firstFrame; // 第一帧位图
	private GifFrame currentFrame = null; // 当前帧位图
	private int frameCount; // 总帧数

	private boolean isReading = false; // 是否在读
	private boolean hasTransparency = false; // 是否用透明色
	private boolean hasLocalTable; // 当前帧是否有本地颜色表
	private int localTableSize; // size of local color table 当前帧的本地颜色表大小
	private boolean interlaced; // 是否交错显示当前帧

	/**
	 * 接收主动回调监听器
	 */
	private FrameListener listener = null;
	/**
	 * 如果是byte数据方式，就会把数据传到这里
	 */
	private byte[] pendingData = null;

	private int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			n = input.read(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = 1;
		} else {
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	/**
	 * 为图片着色 并将其放入GIFFrame中
	 */
	private void drawFrame() {
		// 创建新的位图
		int[] dest = new int[width * height];

		// 如果有前一帧 复制这一帧的颜色到当前这一帧的底色
		if (pendingDisposal > 0) {
			// disposal 3：恢复到更早的一帧
			if (pendingDisposal == 3) {
				int n = frameCount - 2;
				if (n > 0) {
					prevBitmap = getFrame(n - 1);
				} else {
					prevBitmap = null;
				}
			}

			if (prevBitmap != null && width > 0 && height > 0) {
				// 存在前一帧 颜色拷贝
				prevBitmap.getPixels(dest, 0, width, 0, 0, width, height);
				if (pendingDisposal == 2) {
					int c = 0;
					if (!hasTransparency) {
						c = previousBgColor;
					}
					for (int i = 0; i < lastHeight; i++) {
						int n1 = (lastY + i) * width + lastX;
						int n2 = n1 + lastWidth;
						for (int k = n1; k < n2; k++) {
							dest[k] = c;
						}
					}
				}
			}
		}

		// 将像素索引映射为颜色写入目标
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < frameHeight; i++) {
			int line = i;
			if (interlaced) {
				// 如果是交错显示 则分成四遍取行
				if (iline >= frameHeight) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
						break;
					default:
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += frameY;
			if (line < height) {
				int k = line * width;
				int dx = k + frameX; // start of line in dest
				int dlim = dx + frameWidth; // end of dest line
				if ((k + width) < dlim) {
					dlim = k + width; // past dest edge
				}
				int sx = i * frameWidth; // start of line in source
				while (dx < dlim) {
					// map color and insert in destination
					int index = ((int) indexBuffer[sx++]) & 0xff;
					int c = activeColorTable[index];
					if (c != 0) {
						dest[dx] = c;
					}
					dx++;
				}
			}
		}
		currentBitmap = Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_4444);
	}

	/**
	 * 从Byte数组中解码
	 * 
	 */
	private int decodeFromData() {
		input = new ByteArrayInputStream(pendingData);
		pendingData = null;
		return decode();
	}

	/**
	 * 解码
	 * 
	 * @return 解码状态
	 */
	private int decode() {
		// 初始化状态
		resetState();
		if (input != null) {
			readHeader();
			if (!hasError()) {
				readContents();
				if (frameCount < 0) {
					status = 1;
					notifyListener(false, -1);
				} else {
					status = -1;
					notifyListener(true, -1);
				}
			}
			try {
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			status = 2;
			notifyListener(false, -1);
		}
		return status;
	}

	private byte[] indexBuffer; // 像素索引

	private void notifyListener(boolean status, int index) {
		if (listener != null) {
			listener.onFrameDecoded(status, index);
		}
	}

	private short[] prefixTable;
	private byte[] suffixTable;
	private byte[] pixelStack;

	/**
	 * 解码图片数据（LZW）
	 */
	private void decodeLzw() {
		// Initialize GIF data stream decoder.
		int dataSize = readByte();
		int pixelCount = frameWidth * frameHeight;

		if (indexBuffer == null || indexBuffer.length < pixelCount) {
			indexBuffer = new byte[pixelCount];
		}
		if (prefixTable == null) {
			prefixTable = new short[4096];
		}
		if (suffixTable == null) {
			suffixTable = new byte[4096];
		}
		if (pixelStack == null) {
			pixelStack = new byte[4096 + 1];
		}
		int initCodeSize = dataSize;
		int clear = 1 << dataSize;
		int endOfInformation = clear + 1;
		int available = clear + 2;
		int oldCode = -1;
		int codeSize = initCodeSize + 1;
		int codeMask = (1 << codeSize) - 1;
		for (int code = 0; code < clear; code++) {
			prefixTable[code] = 0;
			suffixTable[code] = (byte) code;
		}

		// Decode GIF pixel stream.
		int block = 0;
		int block_pos = 0;
		int stackPixelIndex = 0;
		int first = 0;
		int bits = 0;
		int bi = 0;
		int xyz = 0;
		while (xyz < pixelCount) {
			int code;
			if (stackPixelIndex == 0) {
				if (bi < codeSize) {
					if (block == 0) {
						block = readBlock();
						if (block <= 0) {
							break;
						}
						block_pos = 0;
					}
					bits += (((int) this.block[block_pos]) & 0xff) << bi;
					bi += 8;
					block_pos++;
					block--;
					continue;
				}

				// Get the next code.
				code = bits & codeMask;
				bits >>= codeSize;
				bi -= codeSize;

				if (code > available || code == endOfInformation) {
					break;
				}
				if (code == clear) {
					// Reset decoder.
					codeSize = initCodeSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = -1;
					continue;
				}
				if (oldCode == -1) {
					pixelStack[stackPixelIndex++] = suffixTable[code];
					oldCode = code;
					first = code;
					continue;
				}
				int in_code = code;
				if (code == available) {
					pixelStack[stackPixelIndex++] = (byte) first;
					code = oldCode;
				}
				while (code > clear) {
					pixelStack[stackPixelIndex++] = suffixTable[code];
					code = prefixTable[code];
				}
				first = (((int) suffixTable[code])) & 0xff;
				if (available >= 4096) {
					break;
				}
				pixelStack[stackPixelIndex++] = (byte) first;
				prefixTable[available] = (short) oldCode;
				suffixTable[available] = (byte) first;
				available++;
				if (((available & codeMask) == 0) && (available < 4096)) {
					codeSize++;
					codeMask += available;
				}
				oldCode = in_code;
			}

			// Pop a pixel off the pixel stack.
			stackPixelIndex--;
			indexBuffer[xyz++] = pixelStack[stackPixelIndex];
		}

		for (int i = xyz; i < pixelCount; i++) {
			indexBuffer[i] = 0; // clear missing pixels
		}
	}

	private boolean hasError() {
		return status != 0;
	}

	/**
	 * 重置状态
	 */
	private void resetState() {
		status = 0;
		frameCount = 0;
		firstFrame = null;
		globalColorTable = null;
		localColorTable = null;
	}

	/**
	 * 读一个Byte
	 * 
	 * @return 读到的字节
	 */
	private int readByte() {
		int curByte = 0;
		try {
			curByte = input.read();
		} catch (Exception e) {
			status = 1;
		}
		return curByte;
	}

	/**
	 * 读一个数据块
	 * 
	 * @return 实际读到的字节数
	 */
	private int readBlock() {
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) {
					count = input.read(block, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (n < blockSize) {
				status = 1;
			}
		}
		return n;
	}

	private void readContents() {
		boolean done = false;
		while (!done && !hasError()) {
			int code = readByte();
			switch (code) {
			case 0x2C: // image separator
				readImage();
				break;
			case 0x21: // extension
				code = readByte();
				switch (code) {
				case 0xf9: // graphics control extension
					readGraphicControl();
					break;
				case 0xff: // application extension
					readBlock();
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExt();
					} else {
						skipBlocks(); // don't care
					}
					break;
				default: // uninteresting extension
					skipBlocks();
				}
				break;
			case 0x3b: // terminator
				done = true;
				break;
			case 0x00: // bad byte, but keep going and see what happens
				break;
			default:
				status = 1;
			}
		}
	}

	private void readGraphicControl() {
		readByte(); // block size
		int packed = readByte(); // packed fields
		disposalMethod = (packed & 0x1c) >> 2; // disposal method
		if (disposalMethod == 0) {
			disposalMethod = 1; // elect to keep old image if discretionary
		}
		hasTransparency = (packed & 1) != 0;
		delayMs = readShort() * 10; // delay in milliseconds
		bgIndex = readByte(); // transparent color index
		readByte(); // block terminator
	}

	private void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		if (!id.startsWith("GIF")) {
			// bad GIF file signature
			status = 1;
			return;
		}

		readLogicalScreen();
		if (hasGlobalTable && !hasError()) {
			globalColorTable = readColorTable(globalTableSize);
			if (globalColorTable != null) {
				bgColor = globalColorTable[bgColorIndex];
			}
		}
	}

	private void readImage() {
		frameX = readShort(); // (sub)image position & size
		frameY = readShort();
		frameWidth = readShort();
		frameHeight = readShort();
		// 本地颜色表标志、交错标志和本地颜色表大小
		int packed = readByte();
		hasLocalTable = (packed & 0x80) != 0; // 0 - use global color table
		interlaced = (packed & 0x40) != 0; // 2 - output interlaced
		localTableSize = 2 << (packed & 7); // 6 - local color table size

		if (hasLocalTable) {
			// 如果有本地颜色表则添加本地颜色表，否则颜色表指向全局颜色表
			localColorTable = readColorTable(localTableSize);
			activeColorTable = localColorTable;
		} else {
			activeColorTable = globalColorTable;
			// 如果背景色索引就是透明色索引，将背景色设为透明
			if (bgColorIndex == bgIndex) {
				bgColor = 0;
			}
		}
		int save = 0;
		if (hasTransparency && activeColorTable != null) {
			// 如果有透明色 将彩色表透明色置0 画的时候遇到会空白
			save = activeColorTable[bgIndex];
			activeColorTable[bgIndex] = 0;
		}

		if (activeColorTable == null) {
			status = 1; // no color table defined
		}

		if (hasError())
			return;

		decodeLzw(); // 得到相应颜色的索引
		skipBlocks(); // 跳过块终结符

		if (hasError())
			return;

		frameCount++;
		currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

		drawFrame(); // 当前图片有前一帧的部分 进行填充

		if (firstFrame == null) {
			firstFrame = new GifFrame(currentBitmap, delayMs);
			currentFrame = firstFrame;
		} else {

			GifFrame curFrame = firstFrame;
			while (curFrame.next != null) {
				curFrame = curFrame.next;
			}
			curFrame.next = new GifFrame(currentBitmap, delayMs);
		}

		if (hasTransparency) {
			// 再把透明还原
			activeColorTable[bgIndex] = save;
		}
		commitFrame();
		notifyListener(true, frameCount);
	}

	/**
	 * 读逻辑屏幕描述符
	 */
	private void readLogicalScreen() {

		width = readShort(); // 画布的宽
		height = readShort(); // 画布的高
		int packed = readByte();
		hasGlobalTable = (packed & 0x80) != 0; // 有全局颜色表
		// 全局颜色表大小
		globalTableSize = 2 << (packed & 7);

		//背景色图形声明
		bgColorIndex = readByte(); // 背景颜色表中第几个颜色
		pixelAspect = readByte(); // 像素的宽高比。(像素宽度+15)/64
	}

	/**
	 * 读循环数量
	 */
	private void readNetscapeExt() {
		do {
			readBlock();
			if (block[0] == 1) {
				// loop count sub-block
				int b1 = ((int) block[1]) & 0xff;
				int b2 = ((int) block[2]) & 0xff;
				loopCount = (b2 << 8) | b1;
			}
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * 读16位整数
	 * 
	 * @return 读到的值
	 */
	private int readShort() {
		// read 16-bit value, LSB first
		return readByte() | (readByte() << 8);
	}

	/**
	 * 保存当前帧信息作为上一帧
	 */
	private void commitFrame() {
		pendingDisposal = disposalMethod;
		lastX = frameX;
		lastY = frameY;
		lastWidth = frameWidth;
		lastHeight = frameHeight;
		prevBitmap = currentBitmap;
		previousBgColor = bgColor;

		disposalMethod = 0;
		hasTransparency = false;
		delayMs = 0;
		localColorTable = null;
	}

	/**
	 * 跳过数据块
	 */
	private void skipBlocks() {
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * 得到Index帧
	 * 
	 * @param n 帧序号
	 * @return 该帧位图
	 */
	public Bitmap getFrame(int n) {
		GifFrame frame = getFrameAt(n);
		if (frame == null)
			return null;
		else
			return frame.bitmap;
	}

	/**
	 * 由输入流或byte[]生成图片数组
	 */
	public void decodeAll() {
		if (input != null) {
			decode();
		} else {
			if (pendingData != null) {
				decodeFromData();
			}
		}

	}

	public void setInput(InputStream input) {
		clear();
		this.input = input;
	}
 
	public void setListener(FrameListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置byte[]数据来源
	 * 
	 * @param data GIF数据
	 */
	public void setData(byte[] data) {
		clear();
		pendingData = data;
	}

	/**
	 * 得到GifFrame
	 * 
	 * @param index 帧序号
	 * @return 对应的帧
	 */
	public GifFrame getFrameAt(int index) {
		GifFrame frame = firstFrame;
		int index_r = 0;
		while (frame != null) {
			if (index_r == index) {
				return frame;
			}
			index_r++;
			frame = frame.next;
		}
		return null;
	}

	public void clear() {
		for (GifFrame f = firstFrame; f != null;) {
			f.bitmap = null;
			firstFrame = firstFrame.next;
			f = firstFrame;
		}
		if (input != null) {
			try {
				input.close();
			} catch (Exception e) {
			}
			input = null;
		}
		pendingData = null;
	}

	public int getFrameCount() {
		return frameCount;
	}

	public Bitmap getFirstFrame() {
		return getFrame(0);
	}

	/**
	 * 获取下一帧GifFrame
	 * 
	 * @return 下一帧
	 */
	public GifFrame nextFrame() {
		// 完成就切换到下一张 否则从第一张开始

		if (status == 0) {
            //正在解码就切换到下一张，直到解码完毕
			if (currentFrame.next != null)
				currentFrame = currentFrame.next;
		} else {
			// 解码完毕
			currentFrame = currentFrame.next;
			if (currentFrame == null)
				currentFrame = firstFrame;
		}
		return currentFrame;
	}

	@Override
	public void run() {
		decodeAll();
	}
}
