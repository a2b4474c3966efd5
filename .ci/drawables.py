#!/usr/bin/env python3
"""Turns the placeholder drawables that Java code names into small PNG files, once (not part of the app or its build).

Run from the repository root:  python3 .ci/drawables.py
It collects the drawables that Java names (R.drawable.NAME, getIdentifier("NAME", "drawable", ...)) in src/main/java
and stubs/sdk; each one that is an XML <shape> in src/main/res/drawable becomes NAME.png (mdpi: 1 px a dp) with the
shape's own kind (rectangle with its corners, or oval), colour, stroke or gradient and size, and its XML is deleted.
PNGs, state lists (selectors), animation lists and drawables that only layouts show stay as they are, so a re-run
only turns the shapes named since. A control that shows only art gets a short word in its picture: WORDS below
(add a row there for a new one before the run); COLOURS darkens a fill that white text sits on.
"""
import glob
import os
import re
import struct
import sys
import xml.etree.ElementTree as ET
import zlib

RES = 'src/main/res'
A = '{http://schemas.android.com/apk/res/android}'

# the word that a control showing only art carries
WORDS = {
    'navi_icon_back': 'BACK', 'navi_icon__white_back': 'BACK', 'pic': 'BACK',
    'navi_icon_more': 'MORE', 'navi_icon_more_white': 'MORE', 'navi_icon_group_n': 'GROUP',
    'toolbar_icon_camera_n': 'CAM', 'pic_pick_camera': 'CAMERA',
    'toolbar_icon_emotion_n_big': 'FACE', 'toolbar_icon_emotion_f_big': 'FACE',
    'toolbar_icon_pics_n': 'PICS', 'toolbar_icon_pics_f': 'PICS',
    'pic_pick_checked': 'ON', 'pic_pick_unchecked': 'OFF',
    'btn_add_circle': 'JOIN', 'btn_added_circle': 'JOINED',
    'arrow_small_down': 'MORE', 'arrow_small_up': 'LESS', 'form_icon_more_down': 'MORE', 'form_icon_more_up': 'LESS',
    'recommend_zan_n': 'LIKE', 'recommend_zan_f': 'LIKE', 'icon_btn_zan_n': 'LIKE', 'icon_btn_zan_f': 'LIKE',
    'icon_comment_zan_n': 'LIKE', 'list_icon_zan': 'LIKE', 'list_icon_zan_on': 'LIKE',
    'face_angry': 'ANGRY', 'face_cry': 'CRY', 'face_good': 'GOOD', 'face_heart': 'HEART',
    'face_laugh': 'LAUGH', 'face_shy': 'SHY', 'face_smile': 'SMILE', 'face_surprise': 'WOW',
}
# fill behind white text, darker than the shape's own so that the text reads
COLOURS = {'light_round': '#6A88B0', 'btn_round_disable_n': '#8C8C8C'}
# size (dp) of a shape that gives none
SIZES = {'default_welcome_b': (90, 160), 'navi_fade_bg': (8, 48), 'index_default_head': (48, 48)}

# 5x7 capitals and digits, each row five bits
FONT = dict(zip('ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789', [
    '0e11111f111111', '1e11111e11111e', '0e11101010110e', '1e11111111111e', '1f10101e10101f', '1f10101e101010',
    '0e11101711110f', '1111111f111111', '0e04040404040e', '0702020202120c', '11121418141211', '1010101010101f',
    '111b1515111111', '11111915131111', '0e11111111110e', '1e11111e101010', '0e11111115120d', '1e11111e141211',
    '0f10100e01011e', '1f040404040404', '1111111111110e', '11111111110a04', '1111111515150a', '11110a040a1111',
    '11110a04040404', '1f01020408101f', '0e11131519110e', '040c040404040e', '0e11010204081f', '1f02040201110e',
    '02060a121f0202', '1f101e0101110e', '0608101e11110e', '1f010204080808', '0e11110e11110e', '0e11110f01020c']))


def colour(value, colours):
    value = value.strip()
    if value.startswith('@color/'):
        return colour(colours[value[7:]], colours)
    h = value.lstrip('#')
    if len(h) in (3, 4):
        h = ''.join(c * 2 for c in h)
    if len(h) == 6:
        h = 'ff' + h
    v = int(h, 16)
    return ((v >> 16) & 255, (v >> 8) & 255, v & 255, (v >> 24) & 255)


def dp(value):
    return float(re.match(r'[\d.]+', value or '0').group())


def inside(x, y, w, h, oval, r):
    if oval:
        return ((x - w / 2) / (w / 2)) ** 2 + ((y - h / 2) / (h / 2)) ** 2 <= 1
    if not (0 <= x <= w and 0 <= y <= h):
        return False
    cx, cy = min(max(x, r), w - r), min(max(y, r), h - r)
    return (x - cx) ** 2 + (y - cy) ** 2 <= r * r


def png(path, w, h, pixels):
    raw = b''.join(b'\0' + bytes(sum((pixels[y * w + x] for x in range(w)), ())) for y in range(h))
    chunk = lambda kind, data: struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def draw(name, shape, colours):
    oval = shape.get(A + 'shape') == 'oval'
    size, solid, stroke, corners, gradient = (shape.find(t) for t in ('size', 'solid', 'stroke', 'corners', 'gradient'))
    w, h = (dp(size.get(A + 'width')), dp(size.get(A + 'height'))) if size is not None else SIZES.get(name, (24, 24))
    word = WORDS.get(name, '')
    scale = 2 if len(word) * 12 + 6 <= w and h >= 20 else 1
    w, h = int(max(w, len(word) * 6 * scale + 4)), int(max(h, 7 * scale + 4 if word else 1))
    fill = colour(COLOURS.get(name, solid.get(A + 'color')), colours) if solid is not None else (0, 0, 0, 0)
    line = colour(stroke.get(A + 'color'), colours) if stroke is not None else None
    sw = dp(stroke.get(A + 'width')) if stroke is not None else 0
    r = min(dp(corners.get(A + 'radius')) if corners is not None else 0, w / 2, h / 2)
    if gradient is not None:
        start, end = colour(gradient.get(A + 'startColor'), colours), colour(gradient.get(A + 'endColor'), colours)
        angle = int(dp(gradient.get(A + 'angle')))
    pixels = []
    for y in range(h):
        for x in range(w):
            if gradient is not None:
                t = {0: x / (w - 1), 90: 1 - y / (h - 1), 180: 1 - x / (w - 1)}.get(angle, y / (h - 1))
                fill = tuple(round(s + (e - s) * t) for s, e in zip(start, end))
            cover = edge = 0
            for sy in range(4):
                for sx in range(4):
                    px, py = x + (sx + .5) / 4, y + (sy + .5) / 4
                    if inside(px, py, w, h, oval, r):
                        cover += 1
                        if line and not inside(px - sw, py - sw, w - 2 * sw, h - 2 * sw, oval, max(r - sw, 0)):
                            edge += 1
            c = line if line and edge * 2 >= cover else fill
            pixels.append(c[:3] + (round(c[3] * cover / 16),))
    if word:
        lum = (0.299 * fill[0] + 0.587 * fill[1] + 0.114 * fill[2]) * fill[3] / 255 + 255 - fill[3]
        ink = (255, 255, 255, 255) if lum < 150 else (51, 51, 51, 255)
        left, top = (w - (len(word) * 6 - 1) * scale) // 2, (h - 7 * scale) // 2
        for i, ch in enumerate(word):
            rows = FONT[ch]
            for gy in range(7):
                bits = int(rows[gy * 2:gy * 2 + 2], 16)
                for gx in range(5):
                    if bits & (16 >> gx):
                        for dy in range(scale):
                            for dx in range(scale):
                                pixels[(top + gy * scale + dy) * w + left + (i * 6 + gx) * scale + dx] = ink
    return w, h, pixels


def main():
    colours = {}
    for f in glob.glob(RES + '/values*/*.xml'):
        for c in ET.parse(f).getroot().iter('color'):
            colours[c.get('name')] = c.text
    names = set()
    for f in glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('stubs/sdk/**/*.java', recursive=True):
        text = open(f, encoding='utf-8').read()
        names.update(re.findall(r'\bR\.drawable\.(\w+)', text))
        names.update(re.findall(r'getIdentifier\(\s*"(\w+)"\s*,\s*"drawable"', text))
    made, kept = [], []
    for name in sorted(names):
        path = '%s/drawable/%s.xml' % (RES, name)
        if not os.path.exists(path) or ET.parse(path).getroot().tag != 'shape':
            if not glob.glob('%s/drawable*/%s.png' % (RES, name)):
                kept.append(name)
            continue
        w, h, pixels = draw(name, ET.parse(path).getroot(), colours)
        png('%s/drawable/%s.png' % (RES, name), w, h, pixels)
        os.remove(path)
        made.append('%s %dx%d%s' % (name, w, h, ' "%s"' % WORDS[name] if name in WORDS else ''))
    print('made:', ', '.join(made) or 'none')
    print('left (a state list, an animation, or missing):', ', '.join(kept) or 'none')


if __name__ == '__main__':
    sys.exit(main())
