-- The database shipped as src/main/assets/dbGM.sqlite. Build it with:
--   sqlite3 src/main/assets/dbGM.sqlite < db/dbGM.sql
-- (remove the old file first). Flags are 1/0; xMonth, xWeek and xDayNameOfWeek hold '*' (any)
-- or a comma list of digits, the way the personal-act screen writes them.

-- Acts: the general acts below (xisPersonalAct = 0) and the user's personal acts (1).
CREATE TABLE tblActDailyList (
  xID_PK_ANO     INTEGER PRIMARY KEY AUTOINCREMENT,
  xName          TEXT,
  xMonth         TEXT DEFAULT '',   -- '*' or months 1..9, e.g. '1,3'
  xWeek          TEXT DEFAULT '',   -- '*' or weeks of the month 1..5
  xDayNameOfWeek TEXT DEFAULT '',   -- '*' or weekdays 0..6, 0 = Saturday
  xDayNumOfWeek  TEXT DEFAULT '',   -- day number in the week 0..6, or ''
  xisPersonalAct INTEGER DEFAULT 0,
  xSortNo        INTEGER DEFAULT 0
);

-- One row per act and pregnancy day. xDate holds ALWAYS, MONTHLY or PERSONAL.
CREATE TABLE tblActDailyCalc (
  xID_PK_ANO      INTEGER PRIMARY KEY AUTOINCREMENT,
  xActName        TEXT,
  xGestationalAge INTEGER,          -- day of the pregnancy, 1..280
  xDate           TEXT,
  xDone           INTEGER DEFAULT 0,
  xCount          INTEGER DEFAULT 0,
  xActType        TEXT DEFAULT 'مرتبه',
  xActDesc        TEXT DEFAULT '',
  xisPersonalAct  INTEGER DEFAULT 0
);

-- Log of the forty-day acts. xDate is '<weekday name> yyyy/MM/dd'.
CREATE TABLE tblActFortyDayCalc (
  xID_PK_ANO INTEGER PRIMARY KEY AUTOINCREMENT,
  xActName   TEXT,
  xDate      TEXT
);

CREATE TABLE tblDoctorTimes (
  xID_PK_ANO INTEGER PRIMARY KEY AUTOINCREMENT,
  xTitle     TEXT,
  xDate      TEXT,                  -- yyyy/MM/dd
  xTime      TEXT,                  -- HH:mm
  xDesc      TEXT DEFAULT ''
);

-- The forty-day acts, with the number of times each was logged.
CREATE VIEW vActFortyDayList AS
SELECT l.xID_PK_ANO AS xID_PK_ANO,
       l.xName AS xName,
       (SELECT count(*) FROM tblActFortyDayCalc f WHERE f.xActName = l.xName) AS xCount
FROM tblActDailyList l
WHERE l.xisPersonalAct = 0
  AND l.xName IN ('خواندن دعای کمیل شب جمعه',
                  'خواندن دعای ندبه صبح جمعه',
                  'خواندن دعای سمات عصر جمعه',
                  'انجام غسل جمعه',
                  'خواندن دعای توسل');

-- The general acts of every month: the sum of their daily counts and their number of daily rows.
CREATE VIEW vReportCommonAct AS
SELECT l.xName AS Name,
       ifnull(sum(c.xCount), 0) AS Count,
       count(c.xID_PK_ANO) AS totalCount
FROM tblActDailyList l
LEFT JOIN tblActDailyCalc c ON c.xActName = l.xName AND c.xisPersonalAct = 0
WHERE l.xMonth = '*' AND l.xisPersonalAct = 0
GROUP BY l.xID_PK_ANO, l.xName
ORDER BY l.xSortNo, l.xName;

-- General acts (xisPersonalAct = 0); xSortNo gives their order on the daily list.
INSERT INTO tblActDailyList (xName, xMonth, xWeek, xDayNameOfWeek, xDayNumOfWeek, xisPersonalAct, xSortNo) VALUES
  -- every day
  ('تلاوت قرآن', '*', '*', '*', '', 0, 1),
  ('ذکر صلوات', '*', '*', '*', '', 0, 2),
  -- by weekday (0 = Saturday ... 6 = Friday); the five forty-day acts are here too
  ('دادن صدقه', '*', '*', '2,5', '', 0, 3),
  ('خواندن دعای کمیل شب جمعه', '*', '*', '5', '', 0, 4),
  ('خواندن دعای ندبه صبح جمعه', '*', '*', '6', '', 0, 5),
  ('خواندن دعای سمات عصر جمعه', '*', '*', '6', '', 0, 6),
  ('انجام غسل جمعه', '*', '*', '6', '', 0, 7),
  ('خواندن دعای توسل', '*', '*', '3', '', 0, 8),
  -- by week of the month (1..5)
  ('خواندن سوره یس', '*', '2', '*', '', 0, 9),
  -- by week and weekday
  ('خواندن سوره مریم', '*', '2', '2', '', 0, 10),
  -- by month (1..9)
  ('خواندن سوره محمد', '3', '*', '*', '', 0, 11),
  -- by month and weekday
  ('خواندن سوره یوسف', '3', '*', '2', '', 0, 12),
  -- by month and week
  ('خواندن سوره لقمان', '3', '2', '*', '', 0, 13),
  -- by month, week and day number in that week (xDayNumOfWeek 0..6); xDayNameOfWeek stays empty
  ('خواندن سوره الرحمن', '3', '2', '', '1', 0, 14);
